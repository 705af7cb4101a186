/*
 * Base answer: its type starts as WEB_SERVICE_ERROR, its error is null, pack returns null and
 * unPack ignores its input.
 */
package com.evronex.http;

public class WBHttpAnswerData extends WBHttpData {

	private String error = null;

	public WBHttpAnswerData() {
		super();
		setType(WBHttpRequestType.WEB_SERVICE_ERROR);
	}

	public byte[] pack() {
		byte[] stream = null;
		return stream;
	}

	public void unPack(byte[] byteData) {
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
