/*
 * Builds the answer object for a finished request. create picks an answer class by the int request
 * type, lets that object unPack the raw bytes, and returns it. Codes 1 to 26 each map to one TH
 * answer class. Any other code yields a plain WBHttpAnswerData, so create never returns null and
 * unknown types are still unpacked.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.http.WBHttpDataFactory;

public class THHttpDataFactory extends WBHttpDataFactory{
	/**
	 * Request type codes used as case labels in create, so each value must be unique, since a
	 * duplicate label would not compile. For a new request's answer to arrive in
	 * THHttpClient.response as its own class, it needs a constant here, a case in create and a
	 * case in response.
	 */
	final public static int TYPE_LOGIN_REQUEST = 1;
	final public static int TYPE_FINDPASSWORD_REQUEST = 2;
	final public static int TYPE_GETTEACHERINFO_REQUEST = 3;
	final public static int TYPE_CHANGEUSERPASSWORD_REQUEST = 4;
	final public static int TYPE_UPLOADTEACHERIMAGE_REQUEST = 5;
	final public static int TYPE_GETHOMEWORK_REQUEST = 6;
	final public static int TYPE_CHECKHOMEWORK_REQUEST = 7;
	final public static int TYPE_DELETEHOMEWORK_REQUEST = 8;
	final public static int TYPE_SENDHOMEWORKCOMMENT_REQUEST = 9;
	final public static int TYPE_GETHISTORYHOMEWORK_REQUEST = 10;
	final public static int TYPE_GETMOREHISTORYHOMEWORK_REQUEST = 11;
	final public static int TYPE_GETHISTORYHOMEWORKCLASSRANK_REQUEST = 12;
	final public static int TYPE_GETHISTORYHOMEWORKSTATISTIC_REQUEST = 13;
	final public static int TYPE_GETHISTORYHOMEWORKACHIEVEMENT_REQUEST = 14;
	final public static int TYPE_GETSTUDENTARRAY_REQUEST = 15;
	final public static int TYPE_GETPARENTARRAY_REQUEST = 16;
	final public static int TYPE_GETCLASSARRAY_REQUEST = 17;
	final public static int TYPE_GETPARENTMESSAGE_REQUEST = 18;
	final public static int TYPE_GETSTUDENTMESSAGE_REQUEST = 19;
	final public static int TYPE_GETNOTIFYMESSAGE_REQUEST = 20;
	final public static int TYPE_GETMOREPARENTMESSAGE_REQUEST = 21;
	final public static int TYPE_GETMORESTUDENTMESSAGE_REQUEST = 22;
	final public static int TYPE_GETMORENOTIFYMESSAGE_REQUEST = 23;
	final public static int TYPE_GETFEEDBACKMESSAGE_REQUEST = 24;
	final public static int TYPE_SENDMESSAGE = 25;
	final public static int TYPE_REPLYMESSAGE = 26;
	@Override
	public WBHttpAnswerData create(byte[] data, int requestType) {
        WBHttpAnswerData httpData = null;

        // The case order does not follow the numbering, since 21 is listed before 20, and it has
        // no effect because each code selects exactly one class.
        switch(requestType) {
        case TYPE_LOGIN_REQUEST:
            httpData = new THLoginAnswer();
            break;
        case TYPE_FINDPASSWORD_REQUEST:
        	httpData = new THFindPasswordAnswer();
            break;
        case TYPE_GETTEACHERINFO_REQUEST:
        	httpData = new THGetTeacherInfoAnswer();
        	break;
        case TYPE_CHANGEUSERPASSWORD_REQUEST:
        	httpData = new THChangeUserPasswordAnswer();
        	break;
        case TYPE_UPLOADTEACHERIMAGE_REQUEST:
        	httpData = new THUploadTeacherImageAnswer();
        	break;
        case TYPE_GETHOMEWORK_REQUEST:
        	httpData = new THGetHomeworkAnswer();
        	break;
        case TYPE_CHECKHOMEWORK_REQUEST:
        	httpData = new THCheckHomeworkAnswer();
        	break;
        case TYPE_DELETEHOMEWORK_REQUEST:
        	httpData = new THDeleteHomeworkAnswer();
        	break;
        case TYPE_SENDHOMEWORKCOMMENT_REQUEST:
        	httpData = new THSendHomeworkCommentAnswer();
        	break;
        case TYPE_GETHISTORYHOMEWORK_REQUEST:
        	httpData = new THGetHistoryHomeworkAnswer();
        	break;
        case TYPE_GETMOREHISTORYHOMEWORK_REQUEST:
        	httpData = new THGetMoreHistoryHomeworkAnswer();
        	break;
        case TYPE_GETHISTORYHOMEWORKCLASSRANK_REQUEST:
        	httpData = new THGetHistoryHomeworkClassRankAnswer();
        	break;
        case TYPE_GETHISTORYHOMEWORKSTATISTIC_REQUEST:
        	httpData = new THGetHistoryHomeworkStatisticAnswer();
        	break;
        case TYPE_GETHISTORYHOMEWORKACHIEVEMENT_REQUEST:
        	httpData = new THGetHistoryHomeworkAchievementAnswer();
        	break;
        case TYPE_GETSTUDENTARRAY_REQUEST:
        	httpData = new THGetStudentArrayAnswer();
        	break;
        case TYPE_GETPARENTARRAY_REQUEST:
        	httpData = new THGetParentArrayAnswer();
        	break;
        case TYPE_GETCLASSARRAY_REQUEST:
        	httpData = new THGetClassArrayAnswer();
        	break;
        case TYPE_GETPARENTMESSAGE_REQUEST:
        	httpData = new THGetParentMessageAnswer();
        	break;
        case TYPE_GETSTUDENTMESSAGE_REQUEST:
        	httpData = new THGetStudentMessageAnswer();
        	break;
        case TYPE_GETMOREPARENTMESSAGE_REQUEST:
        	httpData = new THGetMoreParentMessageAnswer();
        	break;      
        case TYPE_GETNOTIFYMESSAGE_REQUEST:
        	httpData = new THGetNotifyMessageAnswer();
        	break;
        case TYPE_GETMORESTUDENTMESSAGE_REQUEST:
        	httpData = new THGetMoreStudentMessageAnswer();
        	break;
        case TYPE_GETMORENOTIFYMESSAGE_REQUEST:
        	httpData = new THGetMoreNotifyMessageAnswer();
        	break;
        case TYPE_GETFEEDBACKMESSAGE_REQUEST:
        	httpData = new THGetFeedbackMessageAnswer();
        	break;   
        case TYPE_SENDMESSAGE:
        	httpData = new THSendMessageAnswer();
        	break;
        case TYPE_REPLYMESSAGE:
        	httpData = new THReplyMessageAnswer();
        	break;
        default:
            // Unknown codes still get an answer object, so the caller receives base data unpacked
            // from the bytes rather than null.
            httpData = new WBHttpAnswerData();
            break;
        }

        if(httpData != null) {
            // unPack is called on the object chosen above, so the chosen class's version of it
            // reads the bytes.
            httpData.unPack(data);
        }

        return httpData;
	}

}
