/*
 * Parses the send-message response and keeps only the error text from the fields object. A null
 * getError means the send succeeded.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import org.codehaus.jackson.JsonNode;

class THSendMessageAnswer extends WBHttpAnswerData {
	public THSendMessageAnswer() {
		setType(THHttpRequestType.SEND_MESSAGE_ANSWER);
	}

	@Override
	public void unPack(final byte [] data) {
		// No charset is passed, so the bytes are decoded with the platform default charset.
		final JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));

		if (rootNode != null) {
			final JsonNode retNode = rootNode.path("fields");

			if (retNode != null) {
				setError(retNode.path("error").getTextValue());

				if (getError() != null) {
				} else {
				}
			}
		}
	}
}
