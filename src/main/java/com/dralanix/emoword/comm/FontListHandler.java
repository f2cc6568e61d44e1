/*
 * Requests the font list with task=getAllFonts and turns the JSON array reply into Emofont
 * objects. Subclasses receive the result through onParseSuccess or onParseError.
 */
package com.dralanix.emoword.comm;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dralanix.emoword.model.Emofont;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FontListHandler extends JsonHttpResponseHandler implements IReqHandler {
	public static final String URL = EmoClient.BASE_URL + "/" + "font.json";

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
		RequestParams param = new RequestParams("task", "getAllFonts");
		return param;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray res) {
		
		List<Emofont> fontList = new ArrayList<>();
		// A JSONException from any element ends the loop before onParseSuccess runs, so subclasses
		// never receive a partial list.
		try{
			for(int i=0; i<res.length(); i++) {
				Emofont font = new Emofont((JSONObject)res.get(i));
				fontList.add(font);
			}
			onParseSuccess(fontList);
		} catch(JSONException e) {
			e.printStackTrace();
			onParseError();
		}
	}

	public abstract void onParseSuccess(List<Emofont> fontList);
	public abstract void onParseError();
}
