/*
 * Downloads words newer than a given version, page by page, for a subclass to store. Each
 * updateWords request carries the current page and the starting version, and each reply gives the
 * server's maxVersion. If the start version is at or above that value, onLatestVersion is called
 * and paging stops. Otherwise each page's words are appended to one list and the handler re-posts
 * itself through EmoClient until the reply's page reaches totalPage. Then onParseSuccess gets the
 * list and the server version, and malformed JSON ends the run with onParseError.
 */
package com.dralanix.emoword.comm;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dralanix.emoword.model.Emoword;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WordListHandler extends JsonHttpResponseHandler implements IReqHandler {
	public static final String URL = EmoClient.BASE_URL
			+ "/" + "index.php";

	private int fromVersion;
	private int currentPage;
	private Context mContext;
	private List<Emoword> mWordList = null;

	public WordListHandler(Context context, int from_version) {
		fromVersion = from_version;
		mContext = context;
		currentPage = 1;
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
		RequestParams param = new RequestParams("task", "updateWords");
		param.add("page", currentPage+"");
		param.add("version", fromVersion+"");
		return param;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject res) {

		int serverVersion = 0;
		JSONArray words = null;
		int totalPage = 1;
		
		try {
			serverVersion = res.getInt("maxVersion");
			words = res.getJSONArray("data");
			currentPage = res.getInt("page");
			totalPage = res.getInt("totalPage");
		} catch (JSONException e1) {
			e1.printStackTrace();
			onParseError();
			return;
		}
		
		Log.i("WordUpdate", fromVersion + "->" + serverVersion + ", Page " +
				currentPage + "/" + totalPage);

		// Checked on every page, and fromVersion never changes. If maxVersion falls to or below it
		// mid-run, the run ends with onLatestVersion and the words already gathered are not
		// delivered.
		if(fromVersion >= serverVersion) {
			onLatestVersion();
		} else {
			if(mWordList == null) {
				mWordList = new ArrayList<>();
			}
			try{
				for(int i=0; i<words.length(); i++) {
					Emoword word = new Emoword((JSONObject)words.get(i));
					mWordList.add(word);
				}
			} catch(JSONException e) {
				e.printStackTrace();
				onParseError();
				return;
			}
			
			// Example: with totalPage 2, the page 1 reply sets currentPage to 2 and re-posts; the
			// page 2 reply calls onParseSuccess.
			if(currentPage < totalPage) {
				currentPage++;
				EmoClient.post(mContext, this);
			} else {
				onParseSuccess(mWordList, serverVersion);
			}
		}
	}

	public abstract void onParseSuccess(List<Emoword> wordList, int version);
	public abstract void onLatestVersion();
	public abstract void onParseError();
}
