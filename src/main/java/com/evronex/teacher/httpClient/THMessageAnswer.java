/*
 * Parses a message-list reply in the same steps as THLoginAnswer. It reads the error text from the
 * fields object and, only when there is no error, maps that object into a MessageBox exposed
 * through getMsgBox.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.MessageBox;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.MessageBoxJsonMapper;

import org.codehaus.jackson.JsonNode;

class THMessageAnswer extends WBHttpAnswerData {
	/**
	 * Unlike the other answers shown, this constructor calls no setType, so the type is whatever
	 * WBHttpAnswerData gives it.
	 */
	public THMessageAnswer() {
	}

	@Override
	public void unPack(final byte[] data) {
		// No charset is passed, so the bytes are decoded with the platform default charset.
		final JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));

		if (rootNode != null) {
			final JsonNode retNode = rootNode.path("fields");

			if (retNode != null) {
				setError(retNode.path("error").getTextValue());

				if (getError() == null) {
					setMsgBox(MessageBoxJsonMapper.jsonNodeToMessageBox(retNode));
				}
			}
		}
	}

	public MessageBox getMsgBox() {
		return msgBox;
	}

	public void setMsgBox(final MessageBox box) {
		msgBox = box;
	}

	private MessageBox msgBox;
}
