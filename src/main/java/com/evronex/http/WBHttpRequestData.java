package com.evronex.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * A request: the address it goes to and its parameters, sent as a JSON object in a POST body or as
 * name=value pairs in a GET query.
 */
public class WBHttpRequestData extends WBHttpData {

	private String requestUrl = null;
	private Map<String, String> params = new HashMap<String, String>();

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * {"uid":"8001","password":"..."}; an empty object when there are no parameters.
	 */
	public String getParamsJsonString() {
		String jsonString = "{}";
		if (params != null) {
			try {
				jsonString = new ObjectMapper().writeValueAsString(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonString;
	}

	/**
	 * uid=8001&password=... with names and values URL-encoded in UTF-8.
	 */
	public String getParamsNameValueString() {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (builder.length() > 0) {
						builder.append("&");
					}
					builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					builder.append("=");
					if (entry.getValue() != null) {
						builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

}
