/*
 * Builds a new-message request. Receiver ids are joined into one comma-separated receiverList,
 * then sent with the token, uid, body text and numeric direction under SEND_MESSAGE_REQUEST and
 * its URL.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class THSendMessageRequest extends WBHttpRequestData {
	public THSendMessageRequest(final String token, final String uid, final String payLoad, final int flowDirection, final List<String> receiverIdArray) {
		String strReceiverArray = "";

		final int nCount = receiverIdArray.size();

		// Each step formats a new string: ["a","b","c"] goes "a", then "a,b", then "a,b,c". An
		// empty first id leaves the string empty, so no leading comma appears.
		for (int index = 0; index < nCount; index++) {

			if (strReceiverArray.length() == 0) {
				strReceiverArray = receiverIdArray.get(index);
			} else {
				strReceiverArray = String.format("%s,%s", strReceiverArray, receiverIdArray.get(index));
			}
		}

		final Map<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("token", token);
		hashMap.put("uid", uid);
		hashMap.put("payLoad", payLoad);
		hashMap.put("flowDirection", Integer.toString(flowDirection));
		hashMap.put("receiverList", strReceiverArray);

		setType(THHttpRequestType.SEND_MESSAGE_REQUEST);
		setRequestUrl(THHttpRequestURL.SEND_MESSAGE_REQUEST_URL);
		setParams(hashMap);
	}
}
