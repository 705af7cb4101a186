/*
 * Builds the login request. The account and password go into a string map under uid and password,
 * and the object is tagged with LOGIN_REQUEST and the login URL. Unlike the other requests here,
 * it sends no token.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THLoginRequest extends WBHttpRequestData {
	public THLoginRequest(final String loginAccount, final String password) {
		final Map<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("uid", loginAccount);
		hashMap.put("password", password);

		setType(THHttpRequestType.LOGIN_REQUEST);
		setRequestUrl(THHttpRequestURL.LOGIN_REQUEST_URL);
		setParams(hashMap);
	}
}
