/*
 * Adapts the library's file-download handler to IReqHandler: the response is written to the file
 * given at construction, the URL is stored as given, and no request parameters are sent.
 */
package com.dralanix.emoword.comm;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

public abstract class FileDownloadHandler extends FileAsyncHttpResponseHandler implements IReqHandler {

	private String url;

	public FileDownloadHandler(File file, String url) {
		super(file);
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public AsyncHttpResponseHandler getHandler() {
		return this;
	}

	@Override
	public RequestParams getParams() {
		return null;
	}
}
