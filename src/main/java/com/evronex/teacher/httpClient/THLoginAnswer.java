/*
 * Parses the login reply. The body is decoded into a JSON tree and the error text is read from its
 * fields object. Only when there is no error is that same fields object mapped into a
 * LoginAccount, which callers read through getLoginAccount.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.LoginAccount;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.LoginAccountJsonMapper;

import org.codehaus.jackson.JsonNode;

class THLoginAnswer extends WBHttpAnswerData {
	public THLoginAnswer() {
		setType(THHttpRequestType.LOGIN_ANSWER);
	}

	@Override
	public void unPack(final byte[] data) {
		final JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode(new String(data, 0, data.length));

		if (rootNode != null) {
			final JsonNode retNode = rootNode.path("fields");

			if (retNode != null) {
				// Jackson's path never returns null. A missing error key gives a missing node, and
				// a non-text value also makes getTextValue return null, so both count as success
				// here.
				setError(retNode.path("error").getTextValue());

				if (getError() == null) {
					setLoginAccount(LoginAccountJsonMapper.jsonNodeToLoginAccount(retNode));
				}
			}
		}
	}

	public LoginAccount getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(final LoginAccount account) {
		loginAccount = account;
	}

	private LoginAccount loginAccount;
}
