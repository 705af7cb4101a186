/*
 * Sends teacher-side requests and routes their answers into the shared client state. Each public
 * request method returns false without sending when any of its object arguments is null. Otherwise
 * it wraps the arguments in a request object and returns the inherited send's result, and its int
 * arguments go through unchecked. Answers come back through the overridden response, which
 * switches on the answer type and casts to the matching answer class. It writes the answer's error
 * into the tips of one ClientMgr service and, only when that error is null, stores the payload in
 * the same service, where callers read results.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.http.WBHttpClient;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.entity.LoginAccount;
import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.MessageBox;
import com.evronex.teacher.entity.Teacher;

import java.util.Iterator;
import java.util.List;

public class THHttpClient  extends WBHttpClient{

	/**
	 * THHttpDataFactory maps request types to the TH answer classes, and each cast in response
	 * expects an answer of exactly one of those classes.
	 */
	public THHttpClient() {
		super();
		// 设置http data factory
		this.setWbHttpDataFactory(new THHttpDataFactory());
	}
	
	/**
	 * Returns false without sending when either argument is null; otherwise returns send's result.
	 * The account data itself is stored by response() on LOGIN_ANSWER, not returned here.
	 */
	public boolean login(final String userName, final String password) {
		boolean ret = false;
		if ((userName != null) && (password != null)) {
			// 设置login request
			THLoginRequest request = new THLoginRequest(
					userName, password);
			ret = send(request);
		}
		return ret;
	}
	
	/**
	 * A true result only means send accepted the request; whether the mail went out shows later as
	 * the account service tips set by FIND_PASSWORD_ANSWER.
	 */
	public boolean findPassword(final String email){
		boolean ret = false;
		if (email != null) {
			// 设置Request
			THFindPasswordRequest request = new THFindPasswordRequest(
					email);
			ret = send(request);
		}
		return ret;
	}
	
	/**
	 * All four strings must be non-null; the new password is neither compared with the old one nor
	 * checked for length here.
	 */
	public boolean changePassword(final String authToken, final String userId, final String oldPassword, final String newPassword){
		boolean ret = false;
		if (authToken != null && userId != null && oldPassword != null && newPassword != null) {
			// 设置Request
			THChangeUserPasswordRequest request = new THChangeUserPasswordRequest(authToken, userId, oldPassword, newPassword);
			ret = send(request);
		}
		return ret;
	}
	
	/**
	 * A zero-length image array is not null and is sent as is; on success the answer's imageUrl
	 * replaces the one on the current login account.
	 */
	public boolean upLoadTeacherImage(final String authToken, final String userId, final byte[] image){
		boolean ret = false;
		if (authToken != null && userId != null && image != null) {
			// 设置Request
			THUploadTeacherImageRequest request = new THUploadTeacherImageRequest(authToken, userId, image);
			ret = send(request);
		}
		return ret;
	}
	
	/**
	 * The answer replaces the whole login account object with the returned teacher, taking the
	 * token and password from the account held before, so a login answer must have filled that
	 * account first.
	 */
	public boolean getTeacherInfo(final String authToken,final String teacherId){
		boolean ret = false;
		if (authToken != null && teacherId != null) {
			// 设置Request
			THGetTeacherInfoRequest request = new THGetTeacherInfoRequest(authToken, teacherId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * Its answer overwrites the homework array of the homework service outright; there is no
	 * paging or merging for this list.
	 */
	public boolean getHomework(final String authToken,final String teacherId){
		boolean ret = false;
		if (authToken != null && teacherId != null) {
			// 设置Request
			THGetHomeworkRequest request = new THGetHomeworkRequest(authToken, teacherId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * The answer carries no position, so response resets whichever item the homework service's
	 * check index names when the answer is handled.
	 */
	public boolean checkHomework(final String authToken,final String teacherId,final String homeworkId){
		boolean ret = false;
		if (authToken != null && teacherId != null && homeworkId != null) {
			// 设置Request
			THCheckHomeworkRequest request = new THCheckHomeworkRequest(authToken, teacherId, homeworkId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * Handled like checkHomework, but through the homework service's delete index.
	 */
	public boolean deleteHomework(final String authToken,final String teacherId,final String homeworkId){
		boolean ret = false;
		if (authToken != null && teacherId != null && homeworkId != null) {
			// 设置Request
			THDeleteHomeworkRequest request = new THDeleteHomeworkRequest(authToken, teacherId, homeworkId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * startTime is checked only for null, and pageCount is passed as given, so zero or negative
	 * values reach the request.
	 */
	public boolean getHistoryHomework(final String authToken,final String teacherId,final String startTime,final int pageCount){
		boolean ret = false;
		if (authToken != null && teacherId != null && startTime != null) {
			// 设置Request
			THGetHistoryHomeworkRequest request = new THGetHistoryHomeworkRequest(authToken, teacherId, startTime, pageCount);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * Its page is appended to the history list already held, so if no list is held yet, the
	 * returned page becomes the whole list. A page fetched twice is appended twice.
	 */
	public boolean getMoreHistoryHomework(final String authToken,final String teacherId,final String startTime,final int pageCount){
		boolean ret = false;
		if (authToken != null && teacherId != null && startTime != null) {
			// 设置Request
			THGetMoreHistoryHomeworkRequest request = new THGetMoreHistoryHomeworkRequest(authToken, teacherId, startTime, pageCount);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * The class rank, statistic and achievement answers each fill their own field of the history
	 * homework service but share its tips, so the last of them to arrive sets the message.
	 */
	public boolean getHistoryHomeworkClassRank(final String authToken,final String teacherId,final String classId,final String homeworkId){
		boolean ret = false;
		if (authToken != null && teacherId != null && classId != null && homeworkId != null) {
			// 设置Request
			THGetHistoryHomeworkClassRankRequest request = new THGetHistoryHomeworkClassRankRequest(authToken, teacherId, classId, homeworkId);
			ret = send(request);
		}
		
		return ret;
	}
	
	public boolean getHistoryHomeworkStatistic(final String authToken,final String teacherId,final String classId,final String homeworkId){
		boolean ret = false;
		if (authToken != null && teacherId != null && classId != null && homeworkId != null) {
			// 设置Request
			THGetHistoryHomeworkStatisticRequest request = new THGetHistoryHomeworkStatisticRequest(authToken, teacherId, classId,homeworkId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * On success only the achievement field of the history service changes; an error answer leaves
	 * the previous achievement in place.
	 */
	public boolean getHistoryHomeworkAchievement(final String authToken,final String teacherId,final String classId,final String homeworkId){
		boolean ret = false;
		if (authToken != null && teacherId != null && classId != null && homeworkId != null) {
			// 设置Request
			THGetHistoryHomeworkAchievementRequest request = new THGetHistoryHomeworkAchievementRequest(authToken,teacherId,classId,homeworkId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * An empty receiver list is not rejected; only null is.
	 */
	public boolean sendHomeworkComment(final String authToken,final String teacherId,final String homeworkId,final String comment,final List<String> receiverIdArray){
		// Its answer reports through the history homework service's tips, not through the homework
		// service.
		boolean ret = false;
		if (authToken != null && teacherId != null && homeworkId != null && comment != null && receiverIdArray != null) {
			// 设置Request
			THSendHomeworkCommentRequest request = new THSendHomeworkCommentRequest(authToken,teacherId,homeworkId,comment,receiverIdArray);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * Student, parent and class answers share the class service's tips; each success answer
	 * overwrites its own list with whatever the answer holds, null included.
	 */
	public boolean getStudentArray(final String authToken,final String teacherId,final String classId){
		boolean ret = false;
		if (authToken != null && teacherId != null && classId != null) {
			// 设置Request
			THGetStudentArrayRequest request = new THGetStudentArrayRequest(authToken,teacherId,classId);
			ret = send(request);
		}
		
		return ret;
	}
	
	public boolean getParentArray(final String authToken,final String teacherId,final String classId){
		boolean ret = false;
		if (authToken != null && teacherId != null && classId != null) {
			// 设置Request
			THGetParentArrayRequest request = new THGetParentArrayRequest(authToken,teacherId,classId);
			ret = send(request);
		}
		
		return ret;
	}
	
	public boolean getClassArray(final String authToken,final String teacherId){
		boolean ret = false;
		if (authToken != null && teacherId != null) {
			// 设置Request
			THGetClassArrayRequest request = new THGetClassArrayRequest(authToken,teacherId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * pageNumber and letterPerPage are not range-checked; zero or negative values are sent as
	 * given.
	 */
	public boolean getParentMessage(final String authToken,final String teacherId, final int  pageNumber, final int letterPerPage){
		boolean ret = false;
		if (authToken != null && teacherId!= null) {
			// 设置Request
			THGetParentMessageRequest request = new THGetParentMessageRequest(authToken,teacherId,pageNumber,letterPerPage);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * Returned messages are added to the parent box left by earlier answers without any duplicate
	 * check, so requesting the same page twice adds its messages twice.
	 */
	public boolean getMoreParentMessage(final String authToken,final String teacherId,final int pageNumber,final int letterPerPage){
		boolean ret = false;
		if (authToken != null && teacherId!= null) {
			// 设置Request
			THGetMoreParentMessageRequest request = new THGetMoreParentMessageRequest(authToken,teacherId,pageNumber,letterPerPage);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * The student and notify pairs follow the same replace-then-append scheme as the parent pair,
	 * each on its own box in the message service.
	 */
	public boolean getStudentMessage(final String authToken,final String teacherId, final int  pageNumber, final int letterPerPage){
		boolean ret = false;
		if (authToken != null && teacherId!= null) {
			// 设置Request
			THGetStudentMessageRequest request = new THGetStudentMessageRequest(authToken,teacherId,pageNumber,letterPerPage);
			ret = send(request);
		}
		
		return ret;
	}
	
	public boolean getMoreStudentMessage(final String authToken,final String teacherId, final int  pageNumber, final int letterPerPage){
		boolean ret = false;
		if (authToken != null && teacherId!= null) {
			// 设置Request
			THGetMoreStudentMessageRequest request = new THGetMoreStudentMessageRequest(authToken,teacherId,pageNumber,letterPerPage);
			ret = send(request);
		}
		
		return ret;
	}

	public boolean getNotifyMessage(final String authToken,final String teacherId, final int  pageNumber, final int letterPerPage){
		boolean ret = false;
		if (authToken != null && teacherId != null) {
			// 设置Request
			THGetNotifyMessageRequest request = new THGetNotifyMessageRequest(authToken,teacherId,pageNumber, letterPerPage);
			ret = send(request);
		}
		
		return ret;
	}
	
	public boolean getMoreNotifyMessage(final String authToken,final String teacherId, final int  pageNumber, final int letterPerPage){
		boolean ret = false;
		if (authToken != null && teacherId != null) {
			// 设置Request
			THGetMoreNotifyMessageRequest request = new THGetMoreNotifyMessageRequest(authToken,teacherId,pageNumber, letterPerPage);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * On success the answer's reply array replaces the feedback message array of the message
	 * service.
	 */
	public boolean getFeedbackMessage(final String authToken, final String teacherId, final String letterId){
		boolean ret = false;
		if (authToken != null && teacherId != null && letterId != null) {
			// 设置Request
			THGetFeedbackMessageRequest request = new THGetFeedbackMessageRequest(authToken,teacherId, letterId);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * The request constructor takes payLoad before flowDirection, the reverse of this method's
	 * parameter order, so a change to either signature has to keep the two in step.
	 */
	public boolean sendMessage(final String authToken, final String teacherId, final int flowDirection, final String payLoad, final List<String> receiverIdArray){
		boolean ret = false;
		if (authToken != null  && teacherId != null && payLoad != null && receiverIdArray != null) {
			// 设置Request
			THSendMessageRequest request = new THSendMessageRequest(authToken, teacherId, payLoad, flowDirection, receiverIdArray);
			ret = send(request);
		}
		
		return ret;
	}
	
	/**
	 * Same payLoad and flowDirection reordering as sendMessage, with a single receiverId and the
	 * letterId being replied to in place of a receiver list.
	 */
	public boolean replyMessage(final String authToken, final String teacherId, final int flowDirection, final String payLoad, final String receiverId, final String letterId){
		boolean ret = false;
		if (authToken != null  && teacherId != null && payLoad != null && receiverId!=null && letterId!= null) {
			// 设置Request
			THReplyMessageRequest request = new THReplyMessageRequest(authToken, teacherId, payLoad, flowDirection, receiverId, letterId);
			ret = send(request);
		}
		
		return ret;
	}
	/**
	 * A null answer is ignored. If an answer's type does not match the class its case casts to,
	 * the cast throws ClassCastException before any state changes.
	 */
	@Override
	public void response(final WBHttpAnswerData data) {
		if (data != null) {
			
			// 应答类型为对应的请求类型加100
			switch (data.getType()) {
			// Each label is the answer type of its request in THHttpRequestType, which the answer
			// class built by THHttpDataFactory sets. The order of the cases does not matter.
			case THHttpRequestType.LOGIN_ANSWER: {
				final THLoginAnswer answerData = (THLoginAnswer)data;
								
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	// Tips are written even on success; getError() is then null, which clears any
             	// earlier error text in the account service.
             	clientMgr.getAccountService().setTips(answerData.getError());
					
                 // 如果login成功，设置自己的账户信息，主要包括authToken
                 if (answerData.getError() == null)
                 {
                     // Only id, name, authToken and imageUrl are copied into the account already
                     // held. Its other fields, password included, keep their earlier values.
                     final LoginAccount account = clientMgr.getAccountService().getLoginAccount();
                     account.setId(answerData.getLoginAccount().getId());
                     account.setName(answerData.getLoginAccount().getName());
                     account.setAuthToken(answerData.getLoginAccount().getAuthToken());
                     account.setImageUrl(answerData.getLoginAccount().getImageUrl());
                     
                     // The fields were changed on the held account object in place, and this call
                     // hands that same object back to the service.
                     clientMgr.getAccountService().setLoginAccount(account);
                 }
			}
				break;
			case THHttpRequestType.FIND_PASSWORD_ANSWER: {
				final THFindPasswordAnswer answerData = (THFindPasswordAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getAccountService().setTips(answerData.getError());
             	
             	//如果发送成功,给用户提示
             	 if (answerData.getError() == null)
                 {
             		// Overwrites the null tips just set, so after a successful answer of this kind
             		// the account service tips hold a fixed success text rather than null.
             		clientMgr.getAccountService().setTips("密码已发送到您的邮箱");
                 }
			}
				break;
			// Only the tips change here; the password kept on the stored login account is not
			// updated to the new one.
			case THHttpRequestType.CHANGE_USER_PASSWORD_ANSWER:{
				final THChangeUserPasswordAnswer answerData = (THChangeUserPasswordAnswer)data;
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getAccountService().setTips(answerData.getError());
             	
             	//如果修改密码成功，给用户提示
             	 if (answerData.getError() == null)
                 {
             		clientMgr.getAccountService().setTips("修改密码成功");
                 }
			}
			break;
			case THHttpRequestType.GET_TEACHER_INFO_ANSWER: {
				final THGetTeacherInfoAnswer answerData = (THGetTeacherInfoAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getAccountService().setTips(answerData.getError());
             	
             	//如果成功
             	 if (answerData.getError() == null)
                 {
             		// A success answer without a teacher leaves the login account as it was, with
             		// its tips cleared.
             		Teacher teacher = answerData.getTeacher(); 
             		if(teacher!= null){
             			//对于拿到的该user，还要添加authtoken和password
             			teacher.setAuthToken(clientMgr.getAccountService().getLoginAccount().getAuthToken());
             			teacher.setPassword(clientMgr.getAccountService().getLoginAccount().getPassword());
             			clientMgr.getAccountService().setLoginAccount(teacher);
             		}
                 }
			}
			break;
			case THHttpRequestType.UPLOAD_TEACHER_IMAGE_ANSWER:{
				final THUploadTeacherImageAnswer answerData = (THUploadTeacherImageAnswer)data;
								
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getAccountService().setTips(answerData.getError());
             	
             	//如果成功
             	 if (answerData.getError() == null){
             		 //更改imageUrl
             		clientMgr.getAccountService().getLoginAccount().setImageUrl(answerData.getImageUrl());
             		// The image URL was changed on the current account object in place; this call
             		// passes that same object back to the service.
             		clientMgr.getAccountService().setLoginAccount(clientMgr.getAccountService().getLoginAccount());
             	 }
			}
			break;
			case THHttpRequestType.GET_HOMEWORK_ANSWER:{
				final THGetHomeworkAnswer answerData = (THGetHomeworkAnswer)data;
								
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHomeworkService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		// The answer's array is passed as is, so a success answer without a list hands
             		// null to the service.
             		clientMgr.getHomeworkService().setHomeworkArray(answerData.getHomeworkArray());
             	}
			}
			break;
			case THHttpRequestType.CHECK_HOMEWORK_ANSWER:{
				final THCheckHomeworkAnswer answerData = (THCheckHomeworkAnswer)data;
								
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHomeworkService().setTips(answerData.getError());
             	
             	//如果发送成功
             	if (answerData.getError() == null){
             		// The check index is read at the moment the answer is handled, so if another
             		// check set a newer index after this request was sent, the newer index is the
             		// one reset.
             		clientMgr.getHomeworkService().resetHomework(clientMgr.getHomeworkService().getCheckHomeworkIndex());
             	}
			}
			break;
			case THHttpRequestType.DELETE_HOMEWORK_ANSWER:{
				final THDeleteHomeworkAnswer answerData = (THDeleteHomeworkAnswer)data;
								
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHomeworkService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		// As for CHECK_HOMEWORK_ANSWER, the answer carries no position. The delete index held by the
             		// homework service at this moment picks the item.
             		clientMgr.getHomeworkService().resetHomework(clientMgr.getHomeworkService().getDeleteHomeworkIndex());
             	}
			}
			break;
			case THHttpRequestType.GET_HISTORY_HOMEWORK_ANSWER: {
				final THGetHistoryHomeworkAnswer answerData = (THGetHistoryHomeworkAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHistoryHomeworkService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		// The first page of history replaces the list; GET_MORE_HISTORY_HOMEWORK_ANSWER appends
             		// instead.
             		clientMgr.getHistoryHomeworkService().setHomeworkArray(answerData.getHomeworkArray());
             	}
			}
			break;
			case THHttpRequestType.GET_MORE_HISTORY_HOMEWORK_ANSWER: {
				final THGetMoreHistoryHomeworkAnswer answerData = (THGetMoreHistoryHomeworkAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHistoryHomeworkService().setTips(answerData.getError());
             	
             	//如果成功,追加到已有的作业列表
             	if (answerData.getError() == null){
              		// Appends into the list object the service returns and then passes that same
              		// list back. For example, 10 held items plus a page of 5 give 15, the new ones
              		// after the old in the page's order. A null page leaves the held list
              		// unchanged.
              		List<Homework> homeworkArray = clientMgr.getHistoryHomeworkService().getHomeworkArray();
              		if(homeworkArray!=null){
             			List<Homework> tmpArray = answerData.getHomeworkArray();
             			if(tmpArray!= null){
                 			Iterator<Homework> iter = tmpArray.iterator();
                 			while (iter.hasNext()){
                 				homeworkArray.add(iter.next());
                 			}
             			}
             		}
              		else{
                 		// With no list held yet, the answer's page becomes the list, null
                 		// included.
                 		homeworkArray = answerData.getHomeworkArray();
                 	}
                 	clientMgr.getHistoryHomeworkService().setHomeworkArray(homeworkArray);
             	}
			}
			break;
			case THHttpRequestType.SEND_HOMEWORK_COMMENT_ANSWER: {
				final THSendHomeworkCommentAnswer answerData = (THSendHomeworkCommentAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHistoryHomeworkService().setTips(answerData.getError());
             	
             	//如果成功,给用户提示
             	if (answerData.getError() == null){
             		clientMgr.getHistoryHomeworkService().setTips("发送评论成功");
             	}
			}
			break;
			case THHttpRequestType.GET_HISTORY_HOMEWORK_CLASSRANK_ANSWER: {
				final THGetHistoryHomeworkClassRankAnswer answerData = (THGetHistoryHomeworkClassRankAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHistoryHomeworkService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		clientMgr.getHistoryHomeworkService().setClassRankArray(answerData.getClassRankArray());
             	}
			}
			break;
			case THHttpRequestType.GET_HISTORY_HOMEWORK_STATISTIC_ANSWER: {
				final THGetHistoryHomeworkStatisticAnswer answerData = (THGetHistoryHomeworkStatisticAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHistoryHomeworkService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		clientMgr.getHistoryHomeworkService().setStatisticArray(answerData.getPracticeStatisticArray());
             	}
			}
			break;
			case THHttpRequestType.GET_HISTORY_HOMEWORK_ACHIEVEMENT_ANSWER: {
				final THGetHistoryHomeworkAchievementAnswer answerData = (THGetHistoryHomeworkAchievementAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getHistoryHomeworkService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		clientMgr.getHistoryHomeworkService().setAchievement(answerData.getAchievement());
             	}
			}
			break;	
			case THHttpRequestType.GET_STUDENT_ARRAY_ANSWER: {
				final THGetStudentArrayAnswer answerData = (THGetStudentArrayAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getClassService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		clientMgr.getClassService().setStudentArray(answerData.getStudentArray());
             	}
			}
			break;
			case THHttpRequestType.GET_PARENT_ARRAY_ANSWER: {
				final THGetParentArrayAnswer answerData = (THGetParentArrayAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getClassService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		clientMgr.getClassService().setParentArray(answerData.getParentArray());
             	}
			}
			break;
			case THHttpRequestType.GET_CLASS_ARRAY_ANSWER: {
				final THGetClassArrayAnswer answerData = (THGetClassArrayAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getClassService().setTips(answerData.getError());
             	
             	//如果成功
             	if (answerData.getError() == null){
             		clientMgr.getClassService().setClassArray(answerData.getClassArray());
             	}
			}
			break;
			case THHttpRequestType.GET_PARENT_MESSAGE_ANSWER: {
				final THGetParentMessageAnswer answerData = (THGetParentMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功
            	if (answerData.getError() == null){
            		// The first page replaces the parent box; GET_MORE_PARENT_MESSAGE_ANSWER merges later
            		// pages into it.
            		clientMgr.getMessageService().setParentMsgBox(answerData.getMsgBox());
            	}
			}
			break;
			case THHttpRequestType.GET_MORE_PARENT_MESSAGE_ANSWER: {
				final THGetMoreParentMessageAnswer answerData = (THGetMoreParentMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功,追加到已有的信息列表
            	if (answerData.getError() == null){
             		// With a box already held, its page count is overwritten with the answer's and
             		// the answer's messages are appended to its array in order. For example, a
             		// held box of 20 messages plus a page of 20 gives 40, with the page count the
             		// second answer carries. With no box held, the answer's box is stored whole.
             		MessageBox msgBox = clientMgr.getMessageService().getParentMsgBox();
             		if(msgBox!=null){
             			//对于currentPageCount不一样的情况可能出错
             			msgBox.setCurrentPageCount(answerData.getMsgBox().getCurrentPageCount());
             			List<Message> msgArray = answerData.getMsgBox().getMessageArray();
             			if(msgArray!=null){
             				Iterator<Message> iter = msgArray.listIterator();
             				while (iter.hasNext()){
             					msgBox.getMessageArray().add(iter.next());
             				}
             			}
             		}
             		else{
             			msgBox = answerData.getMsgBox();
             		}
             		clientMgr.getMessageService().setParentMsgBox(msgBox);
            	}
			}
			break;
			case THHttpRequestType.GET_STUDENT_MESSAGE_ANSWER: {
				final THGetStudentMessageAnswer answerData = (THGetStudentMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功
            	if (answerData.getError() == null){
            		clientMgr.getMessageService().setStudentMsgBox(answerData.getMsgBox());
            	}
			}
			break;
			case THHttpRequestType.GET_MORE_STUDENT_MESSAGE_ANSWER: {
				final THGetMoreStudentMessageAnswer answerData = (THGetMoreStudentMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功,追加到已有的信息列表
            	if (answerData.getError() == null){
             		// Same merge as GET_MORE_PARENT_MESSAGE_ANSWER, for the student box.
             		MessageBox msgBox = clientMgr.getMessageService().getStudentMsgBox();
             		if(msgBox!=null){
             			//对于currentPageCount不一样的情况可能出错
             			msgBox.setCurrentPageCount(answerData.getMsgBox().getCurrentPageCount());
             			List<Message> msgArray = answerData.getMsgBox().getMessageArray();
             			if(msgArray!=null){
             				Iterator<Message> iter = msgArray.listIterator();
             				while (iter.hasNext()){
             					msgBox.getMessageArray().add(iter.next());
             				}
             			}
             		}
             		else{
             			msgBox = answerData.getMsgBox();
             		}
             		clientMgr.getMessageService().setStudentMsgBox(msgBox);
            	}
			}
			break;
			case THHttpRequestType.GET_NOTIFY_MESSAGE_ANSWER: {
				final THGetNotifyMessageAnswer answerData = (THGetNotifyMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功
            	if (answerData.getError() == null){
            		clientMgr.getMessageService().setNotifyMsgBox(answerData.getMsgBox());

            	}
			}
			break;
			case THHttpRequestType.GET_MORE_NOTIFY_MESSAGE_ANSWER: {
				final THGetMoreNotifyMessageAnswer answerData = (THGetMoreNotifyMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功,追加到已有的信息列表
            	if (answerData.getError() == null){
             		// Same merge as GET_MORE_PARENT_MESSAGE_ANSWER, for the notify box.
             		MessageBox msgBox = clientMgr.getMessageService().getNotifyMsgBox();
             		if(msgBox!=null){
             			//对于currentPageCount不一样的情况可能出错
             			msgBox.setCurrentPageCount(answerData.getMsgBox().getCurrentPageCount());
             			List<Message> msgArray = answerData.getMsgBox().getMessageArray();
             			if(msgArray!=null){
             				Iterator<Message> iter = msgArray.listIterator();
             				while (iter.hasNext()){
             					msgBox.getMessageArray().add(iter.next());
             				}
             			}
             		}
             		else{
             			msgBox = answerData.getMsgBox();
             		}
             		clientMgr.getMessageService().setNotifyMsgBox(msgBox);
            	}
			}
			break;
			case THHttpRequestType.GET_FEEDBACK_MESSAGE_ANSWER: {
				final THGetFeedbackMessageAnswer answerData = (THGetFeedbackMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果成功
            	if (answerData.getError() == null){
            		clientMgr.getMessageService().setFeedbackMessageArray(answerData.getReplyMessageArray());
            	}
			}
			break;
			// Only the tips change; the sent message is not added to any message box here.
			case THHttpRequestType.SEND_MESSAGE_ANSWER:{
				final THSendMessageAnswer answerData = (THSendMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果发送成功,给用户提示
            	if (answerData.getError() == null){
            		clientMgr.getMessageService().setTips("发送信息成功");
            	}
			}
			break;
			case THHttpRequestType.REPLY_MESSAGE_ANSWER:{
				final THReplyMessageAnswer answerData = (THReplyMessageAnswer)data;
				
				//回应tips                	
             	final ClientMgr clientMgr = ClientMgr.sharedClientMgr();
             	clientMgr.getMessageService().setTips(answerData.getError());
             	
             	//如果发送成功,给用户提示
            	if (answerData.getError() == null){
            		clientMgr.getMessageService().setTips("回复信息成功");
            	}
			}
			break;
			// Any other answer type changes no state and sets no tips.
			default: break;
			}  
		}
	}
}
