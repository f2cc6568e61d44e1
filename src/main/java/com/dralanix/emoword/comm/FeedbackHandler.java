/*
 * Describes one feedback post to index.php with task "feedback" and the user's text as content.
 * Through getHandler returning itself, the same object also receives the reply as text in the
 * subclass's callbacks.
 */
package com.dralanix.emoword.comm;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public abstract class FeedbackHandler extends TextHttpResponseHandler implements IReqHandler {
	public static final String URL = EmoClient.BASE_URL + "/" + "index.php";

	private String content;

	public FeedbackHandler(String content) {
		this.content = content;
	}

	@Override
	public String getUrl() {
		return URL;
	}

	@Override
	public AsyncHttpResponseHandler getHandler() {
		return this;
	}

	@Override
	public RequestParams getParams() {
		// Both fields are form parameters. A null content is handed to add as it stands.
		RequestParams param = new RequestParams("task", "feedback");
		param.add("content", content);
		return param;
	}
}
