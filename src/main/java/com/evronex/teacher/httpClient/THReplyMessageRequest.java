/*
 * Builds a reply to an existing message. The token, uid, body text, direction, a single receiver
 * id and the letter id go into a string parameter map, tagged with REPLY_MESSAGE_REQUEST and the
 * reply URL.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THReplyMessageRequest extends WBHttpRequestData {
	public THReplyMessageRequest(final String token, final String uid, final String payLoad, final int flowDirection, final String receiverId, final String letterId) {
		final Map<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("token", token);
		hashMap.put("uid", uid);
		hashMap.put("payLoad", payLoad);
		// The map holds only strings, so the direction is sent as decimal text; 1 becomes "1".
		hashMap.put("flowDirection", Integer.toString(flowDirection));
		hashMap.put("receiverId", receiverId);
		hashMap.put("letterId", letterId);

		setType(THHttpRequestType.REPLY_MESSAGE_REQUEST);
		setRequestUrl(THHttpRequestURL.REPLY_MESSAGE_REQUEST_URL);
		setParams(hashMap);
	}
}
