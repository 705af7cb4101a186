/*
 * Request type codes; zero is the default answer type.
 */
package com.evronex.http;

public class WBHttpRequestType {
	
	public static final int WEB_SERVICE_ERROR = 0;

}
