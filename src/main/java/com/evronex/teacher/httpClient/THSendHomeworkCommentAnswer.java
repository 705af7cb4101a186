/*
 * Parses the homework-comment response and keeps only the error text from the fields object. The
 * answer carries success or failure and no data.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import org.codehaus.jackson.JsonNode;

class THSendHomeworkCommentAnswer extends WBHttpAnswerData {
	public THSendHomeworkCommentAnswer() {
		setType(THHttpRequestType.SEND_HOMEWORK_COMMENT_ANSWER);
	}

	@Override
	public void unPack(final byte [] data) {
		final JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));

		if (rootNode != null) {
			final JsonNode retNode = rootNode.path("fields");

			if (retNode != null) {
				// If the body doesn't parse into a tree, this line is never reached and the error
				// keeps the value it had before unPack.
				setError(retNode.path("error").getTextValue());
			}
		}
	}
}
