/*
 * Builds the homework-comment request. The parent ids are joined into one comma-separated
 * receiverList, then sent with the token, uid, homework id and comment text under
 * SEND_HOMEWORK_COMMENT_REQUEST and its URL.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class THSendHomeworkCommentRequest extends WBHttpRequestData {

	public THSendHomeworkCommentRequest(final String token, final String uid, final String homeworkId, final String recommend, final List<String> parentsIdArray) {
		String strReceiverArray = "";

		final int nCount = parentsIdArray.size();

		// Joins the ids with commas: ["7","9"] gives "7,9" and an empty list gives "". An empty
		// first id leaves the string empty, so the next id starts it without a leading comma. A
		// null list throws NullPointerException at size().
		for (int index = 0; index < nCount; index++) {

			if (strReceiverArray.length() == 0) {
				strReceiverArray = parentsIdArray.get(index);
			} else {
				strReceiverArray = String.format("%s,%s", strReceiverArray, parentsIdArray.get(index));
			}
		}

		final Map<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("token", token);
		hashMap.put("uid", uid);
		hashMap.put("homeworkId", homeworkId);
		hashMap.put("recommend", recommend);
		hashMap.put("receiverList", strReceiverArray);

		setType(THHttpRequestType.SEND_HOMEWORK_COMMENT_REQUEST);
		setRequestUrl(THHttpRequestURL.SEND_HOMEWORK_COMMENT_REQUEST_URL);
		setParams(hashMap);
	}
}
