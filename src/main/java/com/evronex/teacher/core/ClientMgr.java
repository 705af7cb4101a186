/*
 * Lazily builds one shared object that owns the HTTP client, the stored preferences and the app's
 * service objects, and hands them out through getters. The constructor calls
 * DatabaseService.createDatabase() first and only then builds the client, the Preference and the
 * services. The same ClassService instance is passed into the RecipientService, so both work on
 * one object. The Context is not set by the constructor and stays null until setContext is called.
 */
package com.evronex.teacher.core;

import android.content.Context;

import com.evronex.teacher.httpClient.THHttpClient;
import com.evronex.teacher.service.AccountService;
import com.evronex.teacher.service.ClassService;
import com.evronex.teacher.service.ContactService;
import com.evronex.teacher.service.DatabaseService;
import com.evronex.teacher.service.HistoryHomeworkService;
import com.evronex.teacher.service.HomeworkService;
import com.evronex.teacher.service.MessageService;
import com.evronex.teacher.service.RecipientService;

public class ClientMgr {
    
    /**
     * Created on the first call to sharedClientMgr() and never reset, so every later call returns
     * this same object.
     */
    private static ClientMgr instance;    
    
    /**
     * Null until setContext() is called; getContext() returns whatever was last set.
     */
    private Context context;    
    
    private THHttpClient httpClient;
    private Preference preference;
    private AccountService accountService;
    private ClassService classService;    
    private MessageService messageService;
    private HomeworkService homeworkService;
    private HistoryHomeworkService historyHomeworkService;
    private ContactService contactService;
    private RecipientService recipientService;    
    
    private ClientMgr() {
        // Runs before every other member is built, so anything the services do in their
        // constructors happens after this call returns.
        DatabaseService.createDatabase();        
        
        httpClient = new THHttpClient();
        preference = new Preference();   
        
        accountService = new AccountService();
        classService = new ClassService();
        
        messageService = new MessageService();
        homeworkService = new HomeworkService();
        historyHomeworkService = new HistoryHomeworkService();
        contactService = new ContactService();       
        // Receives the classService built above, so this line must stay after that assignment or a
        // null would be passed in.
        recipientService = new RecipientService(classService);
    }   
    
    /**
     * The synchronized check-then-create means two threads calling this at once for the first time
     * still get one instance and run the constructor once.
     */
    synchronized public static ClientMgr sharedClientMgr() {        
        if (instance == null) {
            instance = new ClientMgr();
        }
        
        return instance;
    }  
    
    public AccountService getAccountService() {
        return accountService;
    }
    
    public ClassService getClassService() {
        return classService;
    }
    
    public MessageService getMessageService() {
        return messageService;
    }
    
    public HomeworkService getHomeworkService() {
        return homeworkService;
    }
    
    public HistoryHomeworkService getHistoryHomeworkService() {
        return historyHomeworkService;
    }
    
    public THHttpClient getHttpClient() {
        return httpClient;
    }
    
    public Preference getPreference() {
        return preference;
    }
    
    public Context getContext() {
        return context;
    }
    
    public void setContext(Context context) {
        this.context = context;
    }
    
    public ContactService getContactService() {   
        return contactService;
    }
    
    public RecipientService getRecipientService() {        
        return recipientService;
    }
}
