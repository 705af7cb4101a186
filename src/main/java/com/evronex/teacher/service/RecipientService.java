/*
 * Builds, for one class, the list of students or parents a teacher can message, using data held by
 * ClassService. requestRecipient asks ClassService to fetch. When ClassService notifies, update
 * either copies its tips or rebuilds recipientArray, and the rebuild notifies this service's own
 * observers. A separate map holds the recipients the user has selected, keyed by id.
 */
package com.evronex.teacher.service;

import com.evronex.teacher.entity.Parent;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.entity.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class RecipientService extends ServiceBase implements Observer {

    /**
     * Students are 0 here but 2 in MessageService, so these codes cannot be passed between the two
     * classes.
     */
    public static int STUDENT_MESSAGE_TYPE = 0;
    public static int PARENT_MESSAGE_TYPE = 1;

    private String classId;
    private int curRecipientType = STUDENT_MESSAGE_TYPE;
    private List<Recipient> recipientArray =  null;
    /**
     * Keyed by recipient id, so two Recipient objects with the same id count as one selection.
     */
    private HashMap<String , Recipient> selectedRecipientMap = new HashMap<String , Recipient>();

    private ClassService classService;

    public RecipientService(ClassService classService) {
        this.classService = classService;
    }

    @Override
    public void addObserver(Observer observer) {
        // Registers this service with classService on every call; Observable skips an observer it
        // already holds, so repeated calls add no duplicate. Removing any one observer unhooks
        // classService for all the observers that remain.
        classService.addObserver(this);
        super.addObserver(observer);
    }

    @Override
    public void deleteObserver(Observer observer) {
        classService.deleteObserver(this);
        super.deleteObserver(observer);
    }

    /**
     * Uses classId, which must be set first; the fetched data arrives through update when
     * classService notifies.
     */
    public boolean requestRecipient() {
        boolean bRet = false;
        if (curRecipientType == STUDENT_MESSAGE_TYPE) {
            bRet = classService.requestStudentArray(this.classId);
        }
        else {
            bRet = classService.requestParentArray(this.classId);
        }
        return bRet;
    }

    public void reloadRecipient() {
        List<Recipient> recipientArray = new ArrayList<Recipient>();
        if (curRecipientType == STUDENT_MESSAGE_TYPE) {
            // The list from classService is iterated without a null check, so it must be loaded
            // first; each non-null entry is copied into a Recipient tagged with the current type.
            List<Student> stArray = classService.getStudentArray();
            Iterator<Student> it = stArray.iterator();
            while (it.hasNext()) {
                Student st = it.next();
                if (st != null) {
                    Recipient rt = new Recipient();
                    rt.setId(st.getId());
                    rt.setImageUrl(st.getImageUrl());
                    rt.setName(st.getName());
                    rt.setType(curRecipientType);
                    recipientArray.add(rt);
                }
            }
        }
        else {
            List<Parent> ptArray = classService.getParentArray();
            Iterator<Parent> it = ptArray.iterator();
            while (it.hasNext()) {
                Parent pt = it.next();
                if (pt != null) {
                    Recipient rt = new Recipient();
                    rt.setId(pt.getId());
                    rt.setImageUrl(pt.getImageUrl());
                    rt.setName(pt.getName());
                    rt.setType(curRecipientType);
                    recipientArray.add(rt);
                }
            }
        }
        setRecipientArray(recipientArray);
    }

    public int getCurRecipientType() {
        return curRecipientType;
    }

    public void setCurRecipientType(int nCurRecipientType) {
        this.curRecipientType = nCurRecipientType;
    }

    public List<Recipient> getRecipientArray() {
        return this.recipientArray;
    }

    public void setRecipientArray(List<Recipient> recipientArray) {
        this.recipientArray = recipientArray;
        setChanged();
        notifyObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        // When classService reports tips, only the tips are forwarded and the list stays as it is.
        // Otherwise tips are cleared, which sends no notification, and reloadRecipient notifies
        // instead.
        String tips = classService.getTips();
        if (tips != null) {
            setTips(tips);
        }
        else {
            setTips(null);
            reloadRecipient();
        }
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean addSelectedRecipient(Recipient rt) {
        boolean  bRet = false;
        // HashMap.put returns the previous value, so this returns true only when a recipient with
        // the same id was already selected and gets replaced; a new selection returns false.
        if (selectedRecipientMap.put(rt.getId(), rt) != null) {
            bRet = true;
        }
        return  bRet;
    }

    public boolean removeSelectedRecipient(Recipient rt) {
        boolean  bRet = false;
        // Returns true only when the id was selected.
        if (selectedRecipientMap.remove(rt.getId()) != null) {
            bRet = true;
        }
        return bRet;
    }

    public boolean removeAllSelectedRecipient() {
        boolean  bRet = false;
        // The map is created with the object and never reassigned, so this always clears it and
        // returns true.
        if (this.selectedRecipientMap != null) {
            this.selectedRecipientMap.clear();
            bRet = true;
        }
        return bRet;
    }

    public boolean isExistSelectedRecipient(Recipient rt) {
        boolean  bRet = false;
        if (this.selectedRecipientMap.get(rt.getId()) != null) {
            bRet = true;
        }
        return bRet;
    }

    public List<Recipient> getSelectedRecipientArray() {
        // Builds a new list on each call, in HashMap iteration order rather than selection order;
        // keySet never returns null, so both return paths give the same list.
        List<Recipient> recipientArray = new ArrayList<Recipient>();
        Set<String> keySet = selectedRecipientMap.keySet();
        if (keySet != null) {
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                recipientArray.add(selectedRecipientMap.get(it.next()));
            }
            return recipientArray;
        }
        return recipientArray;
    }


}
