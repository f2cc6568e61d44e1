/*
 * Describes one request: its URL, its parameters and the handler that receives the response.
 */
package com.dralanix.emoword.comm;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public interface IReqHandler {
	String getUrl();
	
	RequestParams getParams();
	
	AsyncHttpResponseHandler getHandler();
}
