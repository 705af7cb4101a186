/*
 * Builds an answer from a response body and its request type.
 */
package com.evronex.http;

public abstract class WBHttpDataFactory {

	public abstract WBHttpAnswerData create(byte[] byteData, int type);

}
