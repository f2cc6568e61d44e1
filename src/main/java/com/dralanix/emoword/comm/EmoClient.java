/*
 * Sends GET and POST requests described by an IReqHandler through one shared AsyncHttpClient. Each
 * call first checks connectivity and, when offline, shows a toast instead of sending.
 */
package com.dralanix.emoword.comm;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.dralanix.emoword.R;

import pelnovex.network.NetworkStatus;

public class EmoClient {
	/**
	 * Read once at class load from the "emoword.server" system property, falling back to a fixed
	 * default; the handlers build their URLs from it.
	 */
	public static final String BASE_URL = System.getProperty("emoword.server", "https://203.0.113.10:8090");

	private static AsyncHttpClient mClient = new AsyncHttpClient();
	
	public static void get(Context context, final IReqHandler reqHandler) {
		if(checkConnection(context)) {
			mClient.get(context, reqHandler.getUrl(), reqHandler.getParams(), reqHandler.getHandler());
		}
	}
	
	public static void post(Context context, final IReqHandler reqHandler) {
		if(checkConnection(context)) {
			mClient.post(context, reqHandler.getUrl(), reqHandler.getParams(), reqHandler.getHandler());
		}
	}
	
	public static void cancelRequest(Context context) {

		// Cancels every pending request started with this context and lets running ones be
		// interrupted.
		mClient.cancelRequests(context, true);		
	}
	
	private static boolean checkConnection(Context context) {
		boolean res = false;
		if(!NetworkStatus.checkConnection(context)) {
			Toast.makeText(context, context.getString(R.string.NoNetword), Toast.LENGTH_SHORT).show();
		} else {
			res = true;
		}
		return res;
	}
}
