/*
 * Parses the teacher-image upload response. The error text comes from the fields object, and only
 * on success is the new image address read from its newImage key into imageUrl.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import org.codehaus.jackson.JsonNode;

class THUploadTeacherImageAnswer extends WBHttpAnswerData {
	public THUploadTeacherImageAnswer() {
		setType(THHttpRequestType.UPLOAD_TEACHER_IMAGE_ANSWER);
	}

	@Override
	public void unPack(final byte [] data) {
		final JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));

		if (rootNode != null) {
			final JsonNode retNode = rootNode.path("fields");

			if (retNode != null) {
				setError(retNode.path("error").getTextValue());

				if (getError() != null) {
				} else {
					// If newImage is absent or not text, getTextValue returns null and imageUrl
					// becomes null even though the error was null.
					setImageUrl(retNode.path("newImage").getTextValue());
				}
			}
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(final String url) {
		imageUrl = url;
	}

	private String imageUrl;
}
