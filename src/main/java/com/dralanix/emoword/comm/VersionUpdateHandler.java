/*
 * Fetches version information from a URL whose query string already names the device and channel,
 * and parses the reply into a Version_bean for subclasses. The current_version object is required,
 * while lasted_force_version is optional and is replaced by fixed defaults when absent. Parsed
 * results reach subclasses only through onParseSuccess or onParseError.
 */
package com.dralanix.emoword.comm;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dralanix.emoword.model.Version_bean;
import com.dralanix.emoword.widget.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VersionUpdateHandler extends JsonHttpResponseHandler implements IReqHandler {
	public static final String URL = EmoClient.BASE_URL + "/" + "version.json?device=ANDROID&channel=360";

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
		// No extra parameters are needed because the device and channel are already part of URL.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Version_bean mVersion = new Version_bean();
		LogUtil.logYang("version---"+response);
		try {
			// getJSONObject and getString throw when a key is missing, so a reply without
			// current_version or any of its five fields ends in onParseError.
			JSONObject current_version=response.getJSONObject("current_version");
			mVersion.setCurrent_device(current_version.getString("device"));
			mVersion.setCurrent_version(current_version.getString("version"));
			mVersion.setCurrent_force(current_version.getString("force"));
			mVersion.setCurrent_channel(current_version.getString("channel"));
			mVersion.setCurrent_download_link(current_version.getString("download_link"));
			
			JSONObject lasted_force_version= response.optJSONObject("lasted_force_version");
			if(lasted_force_version!=null){
			mVersion.setLasted_device(lasted_force_version.getString("device"));
			mVersion.setLasted_version(lasted_force_version.getString("version"));
			mVersion.setLasted_force(lasted_force_version.getString("force"));
			mVersion.setLasted_channel(lasted_force_version.getString("channel"));
			mVersion.setLasted_download_link(lasted_force_version.getString("download_link"));
			}else{
				mVersion.setLasted_device("ANDROID");
				mVersion.setLasted_version("0");
				mVersion.setLasted_force("1");
				mVersion.setLasted_channel("360");
				mVersion.setLasted_download_link("11111");
			}
			onParseSuccess(mVersion);
		} catch (JSONException e) {
			e.printStackTrace();
			onParseError();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// Failures only reach the library's default handling; neither parse callback is called.
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	public abstract void onParseSuccess(Version_bean version);
	public abstract void onParseError();
}
