/*
 * Sends HTTP requests off the calling thread and turns their replies into answer objects. send
 * builds a POST whose body is the request's JSON string, or a GET with name-value params appended
 * to the URL, then adds each header in the map. It posts the request to one HandlerThread started
 * in the constructor, so requests run one at a time in order. There a new DefaultHttpClient
 * executes the request, and the factory turns the body bytes and the request type into an answer.
 * That answer goes to response(WBHttpAnswerData), which does nothing here unless overridden.
 * Network failures deliver an answer carrying NO_ANSWER_ERROR, and without a factory no answer is
 * ever delivered.
 */
package com.evronex.http;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WBHttpClient {

	/** The error of the answer delivered when no answer came from the server. */
	public static final String NO_ANSWER_ERROR = "网络连接失败，请稍后再试";

	/**
	 * Compared ignoring case; any value other than POST selects GET.
	 */
	private String requestMethod = "POST";  
	/**
	 * The charset entry is sent as a header and also picks the POST body encoding; with a null map
	 * no extra headers are added and POST bodies use UTF-8.
	 */
	private Map<String, String> requestHeaderMap = new HashMap<String, String>();
	private WBHttpDataFactory wbHttpDataFactory = null;

	private HandlerThread handlerThread = null;
	private Handler mHandler = null;

	// 初始化的时候直接启动一个线程
	public WBHttpClient() {
		requestHeaderMap.put("Content-Type", "application/json");
		requestHeaderMap.put("charset", "UTF-8");
		handlerThread = new HandlerThread("WBHttpClientThread");
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());//一定要这样new，否则handleMessage执行在UI
	}
	
	//请求打包
	public boolean send(WBHttpRequestData wbHttpRequestData) {
		boolean bRet = false;
		// mHandler is always set by the constructor, so false comes only from null request data.
		if (mHandler != null && wbHttpRequestData != null) {
			HttpUriRequest httpRequest = null;
			if (requestMethod.compareToIgnoreCase("POST") == 0) {
				httpRequest = createPostRequest(wbHttpRequestData);
			} else {
				httpRequest = createGetRequest(wbHttpRequestData);
			}
			// A null request from a bad URL or encoding posts nothing, yet send still returns true
			// and no answer follows.
			if (httpRequest != null) {
				if (requestHeaderMap != null) {
					Set<String> headerKeySet = requestHeaderMap.keySet();
					Iterator<String> keyIt = headerKeySet.iterator(); 
					while(keyIt.hasNext()) {
						String key = keyIt.next();
						// Null keys and null values are skipped rather than added as headers.
						if (key != null) {
							String value = requestHeaderMap.get(key);
							if (value != null) {
								httpRequest.addHeader(key, value);
							}
						}
					}
				}
				// The request type is captured now so the answer can be built for the right
				// request on the worker thread.
				mHandler.post(new AsyncWBHttpRequestHandler(httpRequest, wbHttpRequestData.getType()));
			}
			bRet = true;
		}
		return bRet;
	}

	public void response(WBHttpAnswerData wbHttpAnswerData) {}
	
	protected void response(HttpResponse response, int requestType) {
		try {
			// Without a factory the body is never read and no answer is delivered; an IOException
			// while reading delivers the answer with NO_ANSWER_ERROR.
			if (wbHttpDataFactory != null) {
				// Runs on the handler thread and reads the whole body into memory before the
				// factory parses it.
				WBHttpAnswerData wbHttpAnswerData = wbHttpDataFactory.create(EntityUtils.toByteArray(response.getEntity()), requestType);
				// Delivery holds the client's lock, so an overriding response runs exclusive of
				// any other code synchronized on this client.
				synchronized(this) {
					response(wbHttpAnswerData);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			responseError(requestType);
		}
	}

	/**
	 * Delivers the request's answer with NO_ANSWER_ERROR, as for a refusal, when the server could
	 * not be reached or its answer not read.
	 */
	protected void responseError(int requestType) {
		if (wbHttpDataFactory != null) {
			// The factory receives an empty body for failures, so it must accept a zero-length
			// array.
			WBHttpAnswerData wbHttpAnswerData = wbHttpDataFactory.create(new byte[0], requestType);
			wbHttpAnswerData.setError(NO_ANSWER_ERROR);
			synchronized(this) {
				response(wbHttpAnswerData);
			}
		}
	}

	protected HttpUriRequest createPostRequest(WBHttpRequestData wbHttpRequestData) {
		HttpUriRequest postRequest = null;
		try {
			if (wbHttpRequestData != null) {
				HttpPost httpPost = new HttpPost();
				httpPost.setURI(new URI(wbHttpRequestData.getRequestUrl()));
				// Body encoding follows the charset header, for example "GBK" encodes the JSON
				// string as GBK.
				if (requestHeaderMap != null && requestHeaderMap.get("charset") != null) {
					StringEntity stringEntity = new StringEntity(wbHttpRequestData.getParamsJsonString(), requestHeaderMap.get("charset"));
					httpPost.setEntity(stringEntity);
				} else {
					StringEntity stringEntity = new StringEntity(wbHttpRequestData.getParamsJsonString(), "UTF-8");
					httpPost.setEntity(stringEntity);
				}
				postRequest = httpPost;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postRequest;
	}

	protected HttpUriRequest createGetRequest(WBHttpRequestData wbHttpRequestData) {
		HttpUriRequest getRequest = null;
		if (wbHttpRequestData != null) {
			try {
				String paramsNameValueString = wbHttpRequestData.getParamsNameValueString();
				String urlString = wbHttpRequestData.getRequestUrl();
				if (urlString != null) {
					if (urlString.indexOf("?") < 0) {
						urlString = urlString + "?";
					} else if (!urlString.endsWith("?") && !urlString.endsWith("&")) {
						urlString = urlString + "&";
					}
					urlString = urlString + paramsNameValueString;
				}
				// A null URL makes the URI constructor throw, which is caught below, so null is
				// returned.
				getRequest = new HttpGet(new URI(urlString));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getRequest;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public Map<String, String> getRequestHeaderMap() {
		return requestHeaderMap;
	}

	public void setRequestHeaderMap(Map<String, String> requestHeaderMap) {
		this.requestHeaderMap = requestHeaderMap;
	}

	public WBHttpDataFactory getWbHttpDataFactory() {
		return wbHttpDataFactory;
	}

	public void setWbHttpDataFactory(WBHttpDataFactory wbHttpDataFactory) {
		this.wbHttpDataFactory = wbHttpDataFactory;
	}

	class AsyncWBHttpRequestHandler implements Runnable {

		private HttpUriRequest request = null;
		private int requestType = 0;

		public AsyncWBHttpRequestHandler(HttpUriRequest request, int requestType) {
			this.request = request;
			this.requestType = requestType;
		}

		public void run() {
			// A new client per request; its connections are shut down in finally.
			HttpClient httpClient = new DefaultHttpClient();
			try {
                HttpParams httpParams = httpClient.getParams(); 
                // Turns off Expect: 100-continue, so a POST body is sent without waiting for an
                // interim reply.
                httpParams.setParameter("http.protocol.expect-continue", false); 
		        HttpResponse response = httpClient.execute(request);
				// A null response delivers no answer at all.
				if (response != null) {
					response(response, requestType);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				responseError(requestType);
			} catch (IOException e) {
				e.printStackTrace();
				responseError(requestType);
			} finally {
				// The answer has been read by now; each request's client closes its connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

}
