/*
 * Builds the teacher-image upload request. The raw image bytes are Base64-encoded into a string
 * parameter and sent with the token and uid under UPLOAD_TEACHER_IMAGE_REQUEST.
 */
package com.evronex.teacher.httpClient;

import android.util.Base64;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THUploadTeacherImageRequest extends WBHttpRequestData {
	public THUploadTeacherImageRequest(final String token, final String uid, final byte[] imageData) {
		final Map<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("token", token);
		hashMap.put("uid", uid);
		// Base64.DEFAULT doesn't set NO_WRAP, so the encoded image text includes line terminators.
		hashMap.put("image", Base64.encodeToString(imageData, Base64.DEFAULT));

		setType(THHttpRequestType.UPLOAD_TEACHER_IMAGE_REQUEST);
		setRequestUrl(THHttpRequestURL.UPLOAD_USER_IMAGE_REQUEST_URL);
		setParams(hashMap);
	}
}
