/*
 * Reads and writes the auto-login and save-password flags kept in the config table of the SQLite
 * file at DB_PATH, using a fresh ConfigDao on each call. The getters turn the stored int into a
 * boolean and return false when no config row can be read. The setters read the row, set one flag
 * to 0 or 1, and write both flags back. When no row exists, a setter changes nothing, so the
 * config row must already have been created.
 */
package com.evronex.teacher.core;

import com.evronex.teacher.dao.ConfigDao;
import com.evronex.teacher.entity.Config;

public class Preference {
    
    /**
     * ConfigDao and LoginAccountDao both open this same path, so the config and loginAccount
     * tables share one database file.
     */
    public static String DB_PATH = "/data/data/com.evronex.teacher/config.db";
    
    public boolean isAutoLogin() {
        boolean bRet = false;
        
        ConfigDao dao = new ConfigDao();
        
        if (dao != null) {
            Config config = dao.getConfig();
            
            if (config != null) {
                // Any positive stored value counts as on: a stored 2 gives true, while 0 or a
                // negative value gives false.
                if (config.getAutoLogin() > 0) {
                    bRet = true;
                } else {
                    bRet = false;
                }
            }
        }
        
        return bRet;
    }
    
    public void setAutoLogin(boolean autoLogin) {
        ConfigDao dao = new ConfigDao();
        
        if (dao != null) {
            Config config = dao.getConfig();
            
            if (config != null) {
                // Clearing to 0 and then raising to 1 only when requested means the stored value
                // is exactly 0 or 1 after any setter call.
                config.setAutoLogin(0);
            
                if (autoLogin) {
                    config.setAutoLogin(1);
                }
                
                // Both flags are written back, so the flag not being changed is rewritten with the
                // value just read.
                dao.setConfig(config);
            }
        }
    }  
    
    public boolean isSavePassword() {
        boolean bRet = false;
        
        ConfigDao dao = new ConfigDao();
        
        if (dao != null) {
            Config config = dao.getConfig();
            
            if (config != null) {
                if (config.getSavePassword() > 0) {
                    bRet = true;
                } else {
                    bRet = false;
                }
            }
        }
        
        return bRet;
    }
    
    public void setSavePassword(boolean savePassword) {
        ConfigDao dao = new ConfigDao();
        
        if (dao != null) {
            Config config = dao.getConfig();
            
            if (config != null) {
                config.setSavePassword(0);
            
                if (savePassword) {
                    config.setSavePassword(1);
                }
                
                dao.setConfig(config);
            }
        }
    }    
}
