/*
 * Fetches every group from the server page by page and passes the combined list to a subclass.
 * getParams builds a getAllGroups request for the current page, and each JSON reply's groups are
 * appended to one list. While the reply's page is below totalPage, the handler advances the page
 * and posts itself again through EmoClient. After the last page, onParseSuccess receives the whole
 * list, and any JSON error stops the chain with onParseError.
 */
package com.dralanix.emoword.comm;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dralanix.emoword.model.Emogroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GroupListHandler extends JsonHttpResponseHandler implements IReqHandler {
	public static final String URL = EmoClient.BASE_URL
			+ "/" + "index.php";

	private int currentPage;
	private Context mContext;

	protected Context getContext() {
		return mContext;
	}
	
	public GroupListHandler(Context context) {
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
		RequestParams param = new RequestParams("task", "getAllGroups");
		param.add("page", currentPage+"");
		return param;
	}

	/**
	 * Shared by every page of one run and never reset, so one instance serves one complete fetch.
	 */
	private List<Emogroup> mGroupList = null;
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject res) {

		JSONArray groups = null;
		int totalPage = 1;
		
		try {
			groups = res.getJSONArray("data");
			// The server's page number replaces the local counter, so paging follows what each
			// reply reports.
			currentPage = res.getInt("page");
			totalPage = res.getInt("totalPage");
		} catch (JSONException e1) {
			e1.printStackTrace();
			onParseError();
			return;
		}

		Log.i("GroupUpdate", "Page " +
				currentPage + "/" + totalPage);
		
		if(mGroupList == null) {
			mGroupList = new ArrayList<>();
		}
		try{
			for(int i=0; i<groups.length(); i++) {
				Emogroup group = new Emogroup((JSONObject)groups.get(i));
				mGroupList.add(group);
			}
		} catch(JSONException e) {
			e.printStackTrace();
			onParseError();
			return;
		}

		// Example: for the page 1 of 3 reply, currentPage becomes 2 and the handler re-posts; the
		// page 3 reply ends the chain.
		if(currentPage < totalPage) {
			currentPage++;
			EmoClient.post(mContext, this);
		} else {
			onParseSuccess(mGroupList);
		}
	}

	public abstract void onParseSuccess(List<Emogroup> groupList);
	public abstract void onParseError();
}
