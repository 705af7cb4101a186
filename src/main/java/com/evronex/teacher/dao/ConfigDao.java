/*
 * Keeps the Config flags in the config table of the database at Preference.DB_PATH. createConfig
 * creates the table and inserts one row with both flags at 0. getConfig reads the first row, and
 * setConfig updates every row. Each method opens and closes its own database handle, so calls
 * share no connection state.
 */
package com.evronex.teacher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evronex.teacher.core.Preference;
import com.evronex.teacher.entity.Config;

public class ConfigDao {
    
    public static void createConfig() {        
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Preference.DB_PATH, null);
            
            if (db != null) {
                // The table is created only if missing, but the insert below runs on every call,
                // so calling createConfig twice leaves two rows. getConfig then reads the first
                // row, and setConfig keeps all rows equal.
                db.execSQL("create table if not exists config(autoLogin int, savePassword int);");
                db.execSQL("insert into config(autoLogin,savePassword) values(0,0);");
                
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    
    public Config getConfig() {      
        Config config = null;
        
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Preference.DB_PATH, null);        
        
        if (db != null) {
            // Only the first row is read. For an empty table moveToFirst() is false and null is
            // returned, which Preference treats as both flags off.
            Cursor cur = db.rawQuery("select * from config", null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    config = new Config();
                    
                    if (config != null) {
                        // Columns are looked up by name, so the order of columns in the table does
                        // not matter here.
                        config.setAutoLogin(cur.getInt(cur.getColumnIndex("autoLogin")));
                        config.setSavePassword(cur.getInt(cur.getColumnIndex("savePassword")));
                    }                       
                }                
                
                cur.close();                    
            }            
            
            db.close();                
        }        
        
        return config;
    }
    
    public void setConfig(Config config) {
        if (config != null) {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Preference.DB_PATH, null);        
            
            if (db != null) {
                // The update has no where clause and so sets both flags on every row. Both values
                // are ints placed with %d, for example "update config set autoLogin=1,
                // savePassword=0;".
                db.execSQL( String.format("update config set autoLogin=%d, savePassword=%d;",    
                                                    config.getAutoLogin(), config.getSavePassword()) );
                
                db.close();            
            }       
        }
    }
}
