package com.evronex.http;

/**
 * Base of every request and answer: the type tells the data factory and the client's response
 * switch which request or answer this is.
 */
public class WBHttpData {

	private int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
