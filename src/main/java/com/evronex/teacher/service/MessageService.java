/*
 * Holds teacher-side message state for three message kinds (notify, parent, student) and sends the
 * matching HTTP requests through the shared client manager. The public request methods use
 * curMessageType to pick one private helper. Each helper checks the network, reads the login
 * account's token and id, and returns only the HTTP client's boolean. Fetched boxes and lists are
 * stored only through the setters, and each box setter also republishes that box's list as
 * messageArray, which notifies observers. The box for the current kind must be set before
 * requestMoreMessage is called.
 */
package com.evronex.teacher.service;

import com.evronex.common.util.NetworkCheck;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.MessageBox;
import com.evronex.teacher.entity.ReplyMessage;

import java.util.List;

public class MessageService  extends ServiceBase {

    /**
     * Kind codes compared against curMessageType. They are public and not final, and
     * RecipientService defines its own codes with different values.
     */
    public static int NOTIFY_MESSAGE_TYPE = 0;
    public static int PARENT_MESSAGE_TYPE = 1;
    public static int STUDENT_MESSAGE_TYPE = 2;

    /**
     * Selects which box and request family the public request methods use; a value other than the
     * three codes makes them return false without sending any request.
     */
    private int curMessageType = NOTIFY_MESSAGE_TYPE;
    /**
     * Page size passed as the per-page count on every first-page and next-page request; no range
     * is enforced.
     */
    private int letterPerPage = 25;
    /**
     * One box per kind, each tracking its own page index and page total; each stays null until its
     * setter is called.
     */
    private MessageBox notifyMsgBox = null;
    private MessageBox parentMsgBox = null;
    private MessageBox studentMsgBox = null;
    /**
     * List shown to observers: the messages of whichever box was set last, which need not match
     * curMessageType, or null.
     */
    private List<Message> messageArray = null;
    private List<ReplyMessage> feedbackMessageArray = null;

    /**
     * Always asks for page 0 of the current kind and leaves the box's page index unchanged;
     * returns false when offline or when the HTTP call fails.
     */
    public boolean requestMessage() {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (curMessageType == NOTIFY_MESSAGE_TYPE) {
                bRet = requestNotifyMessage(0, letterPerPage);
            }
            else if (curMessageType == PARENT_MESSAGE_TYPE) {
                bRet = requestParentMessage(0, letterPerPage);
            }
            else if (curMessageType == STUDENT_MESSAGE_TYPE) {
                bRet = requestStudentMessage(0, letterPerPage);
            }
        }
        return bRet;
    }

    /**
     * Advances paging for the current kind by one page. Example: with a total of 3 and a current
     * index of 2, 3 > 2 holds, so the index becomes 3 and page 3 is requested; at index 3 the test
     * fails and false is returned with no request.
     */
    public boolean requestMoreMessage() {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (curMessageType == NOTIFY_MESSAGE_TYPE) {
                // The box is read without a null check, so its setter must have run first. The
                // index is raised before the request and stays raised if the request returns
                // false.
                if (notifyMsgBox.getTotalPageNumbers() > notifyMsgBox.getCurrentPageIndex()) {
                    notifyMsgBox.setCurrentPageIndex(notifyMsgBox.getCurrentPageIndex() + 1);
                    bRet = requestMoreNotifyMessage(notifyMsgBox.getCurrentPageIndex(), letterPerPage);
                }
            }
            else if (curMessageType == PARENT_MESSAGE_TYPE) {
                if (parentMsgBox.getTotalPageNumbers() > parentMsgBox.getCurrentPageIndex()) {
                    parentMsgBox.setCurrentPageIndex(parentMsgBox.getCurrentPageIndex() + 1);
                    bRet = requestMoreParentMessage(parentMsgBox.getCurrentPageIndex(), letterPerPage);
                }
            }
            else if (curMessageType == STUDENT_MESSAGE_TYPE) {
                if (studentMsgBox.getTotalPageNumbers() > studentMsgBox.getCurrentPageIndex()) {
                    studentMsgBox.setCurrentPageIndex(studentMsgBox.getCurrentPageIndex() + 1);
                    bRet = requestMoreStudentMessage(studentMsgBox.getCurrentPageIndex(), letterPerPage);
                }
            }
        }
        return bRet;
    }

    /**
     * The private helpers repeat the network check, so each returns false when offline no matter
     * who calls it; the six differ only in which HTTP client method they call.
     */
    private  boolean requestNotifyMessage(int pageNumber, int letterPerPage) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            // Token and id are read from the login account on each call, so an account must be
            // logged in before any request.
            if (clientMgr.getHttpClient().getNotifyMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                           clientMgr.getAccountService().getLoginAccount().getId(),
                                                           pageNumber, letterPerPage) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean requestMoreNotifyMessage(int pageNumber, int letterPerPage) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().getMoreNotifyMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                               clientMgr.getAccountService().getLoginAccount().getId(),
                                                               pageNumber, letterPerPage) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean requestParentMessage(int pageNumber, int letterPerPage) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().getParentMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                           clientMgr.getAccountService().getLoginAccount().getId(),
                                                           pageNumber, letterPerPage) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean requestMoreParentMessage(int pageNumber, int letterPerPage) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().getMoreParentMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                               clientMgr.getAccountService().getLoginAccount().getId(),
                                                               pageNumber, letterPerPage) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean requestStudentMessage(int pageNumber, int letterPerPage) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().getStudentMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                            clientMgr.getAccountService().getLoginAccount().getId(),
                                                            pageNumber, letterPerPage) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean requestMoreStudentMessage(int pageNumber, int letterPerPage) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().getMoreStudentMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                                clientMgr.getAccountService().getLoginAccount().getId(),
                                                                pageNumber, letterPerPage) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Asks for the replies to one letter by its id; the reply list itself is stored separately
     * through setFeedbackMessageArray.
     */
    public boolean requestFeedbackMessage(String letterId) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().getFeedbackMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                             clientMgr.getAccountService().getLoginAccount().getId(),
                                                             letterId) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Sends one payload to every id in the list in a single call; flowDirection is forwarded
     * unchanged, and true means only that the HTTP client reported success.
     */
    public boolean sendMessage(int flowDirection, String payLoad, List<String> receiverIdArray) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().sendMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                clientMgr.getAccountService().getLoginAccount().getId(), flowDirection, payLoad, receiverIdArray) == true) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Replies to one receiver within the thread of letterId, under the same network and account
     * rules as sendMessage.
     */
    public boolean replyMessage(int flowDirection, String payLoad, String receiverId, String letterId) {
        boolean bRet = false;
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        if (NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) == true) {
            if (clientMgr.getHttpClient().replyMessage(clientMgr.getAccountService().getLoginAccount().getAuthToken(),
                                                       clientMgr.getAccountService().getLoginAccount().getId(),
                                                       flowDirection, payLoad, receiverId, letterId) == true) {
                bRet = true;
            }
        }
        return bRet;
    }


    public  int getCurMessageType() {
        return curMessageType;
    }

    public void setCurMessageType(int curMessageType) {
        this.curMessageType = curMessageType;
    }

    public MessageBox getParentMsgBox() {
        return parentMsgBox;
    }

    /**
     * Replacing a box also replaces messageArray with that box's list, or clears it when the box
     * is null, and notifies observers through setMessageArray.
     */
    public void setParentMsgBox(MessageBox parentMsgBox) {
        this.parentMsgBox = parentMsgBox;
        if (parentMsgBox != null) {
            setMessageArray(parentMsgBox.getMessageArray());
        }
        else {
            setMessageArray(null);
        }
    }

    public MessageBox getStudentMsgBox() {
        return studentMsgBox;
    }

    public void setStudentMsgBox(MessageBox studentMsgBox) {
        this.studentMsgBox = studentMsgBox;
        if (studentMsgBox != null) {
            setMessageArray(studentMsgBox.getMessageArray());
        }
        else {
            setMessageArray(null);
        }
    }

    public MessageBox getNotifyMsgBox() {
        return notifyMsgBox;
    }

    public void setNotifyMsgBox(MessageBox notifyMsgBox) {
        this.notifyMsgBox = notifyMsgBox;
        if (notifyMsgBox != null) {
            setMessageArray(notifyMsgBox.getMessageArray());
        }
        else {
            setMessageArray(null);
        }
    }

    public List<Message> getMessageArray() {
        return this.messageArray;
    }

    /**
     * setChanged is required because Observable.notifyObservers does nothing unless the changed
     * flag is set; observers are notified on every call, even when the same list is set again.
     */
    public void setMessageArray(List<Message> messageArray) {
        this.messageArray = messageArray;
        setChanged();
        notifyObservers();
    }

    public List<ReplyMessage> getFeedbackMessageArray() {
        return feedbackMessageArray;
    }

    /**
     * Notifies in the same way as setMessageArray with no argument, so observers cannot tell which
     * list changed.
     */
    public void setFeedbackMessageArray(List<ReplyMessage> feedbackMessageArray) {
        this.feedbackMessageArray = feedbackMessageArray;
        setChanged();
        notifyObservers();
    }

    public int getLetterPerPage() {
        return letterPerPage;
    }

    /**
     * Takes effect from the next request; the boxes' page indexes and totals are not recomputed.
     */
    public void setLetterPerPage(int letterPerPage) {
        this.letterPerPage = letterPerPage;
    }

}
