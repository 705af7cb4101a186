/*
 * Keeps one saved login account (id, name, imageUrl, password, authToken) in the loginAccount
 * table of the same database file as the config table. createLoginAccount creates the table and
 * inserts a row of empty strings. getLoginAccount maps the first row to a LoginAccount, and
 * setLoginAccount overwrites every row with the given values. Each method opens and closes its own
 * database handle.
 */
package com.evronex.teacher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evronex.teacher.core.Preference;
import com.evronex.teacher.entity.LoginAccount;

public class LoginAccountDao {
    
    public static void createLoginAccount() {   
        try {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Preference.DB_PATH, null);
            
            if (db != null) {
                // SQLite gives char(n) columns text affinity and does not cut values to n
                // characters, so the sizes here do not limit what is stored.
                db.execSQL("create table if not exists loginAccount(id char(32), name char(32), imageUrl char(256), password char(64), authToken char(256));");
                // Seeding an all-empty row means getLoginAccount returns an object with empty
                // strings rather than null after creation. The insert runs on every call, so
                // repeated calls add more rows.
                db.execSQL("insert into loginAccount(id,name,imageUrl,password,authToken) values('','','','','');");
                
                db.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
    
    public LoginAccount getLoginAccount() {      
        LoginAccount loginAccount = null;
        
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Preference.DB_PATH, null);        
        
        if (db != null) {
            Cursor cur = db.rawQuery("select * from loginAccount", null);
            if (cur != null) {
                // An empty table leaves moveToFirst() false, so null is returned.
                if (cur.moveToFirst()) {
                    loginAccount = new LoginAccount();
                    
                    if (loginAccount != null) {
                        loginAccount.setId(cur.getString(cur.getColumnIndex("id")));
                        loginAccount.setName(cur.getString(cur.getColumnIndex("name")));
                        loginAccount.setImageUrl(cur.getString(cur.getColumnIndex("imageUrl")));
                        loginAccount.setPassword(cur.getString(cur.getColumnIndex("password")));                            
                        loginAccount.setAuthToken(cur.getString(cur.getColumnIndex("authToken")));
                    }                       
                }                
                
                cur.close();                    
            }            
            
            db.close();                
        }        
        
        return loginAccount;
    }
    
    public void setLoginAccount(LoginAccount loginAccount) {
        // A null account writes nothing.
        if (loginAccount != null) {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Preference.DB_PATH, null);        
            
            // With no where clause the update overwrites every row. The five array entries bind to
            // the placeholders in order: id, name, imageUrl, password, authToken.
            if (db != null) {
                // values are bound, not formatted into the statement
                db.execSQL( "update loginAccount set " +
                                                      "id=?,name=?,imageUrl=?,password=?,authToken=?;",    
                                                      new Object[] { loginAccount.getId(), loginAccount.getName(), loginAccount.getImageUrl(), 
                                                      loginAccount.getPassword(), loginAccount.getAuthToken() } );
                
                db.close(); 
            }           
        }
    }
}
