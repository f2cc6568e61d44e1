/*
 * Stand-in for ShareSDK's Platform, which no registry serves: no share leaves the device.
 * share() hands its parameters to ShareSDK, which keeps the last one, and reports completion.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Records each share's parameters and platform name in static ShareSDK fields, then calls
 * onComplete at once on the calling thread with an empty map, whereas the real ShareSDK shares
 * asynchronously and can also report an error or a cancellation.
 */
public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener mListener;

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void share(ShareParams params) {
		ShareSDK.lastShare = params;
		ShareSDK.lastPlatform = getName();
		if (mListener != null) {
			mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		private int shareType;
		private String title;
		private String text;
		private String imagePath;
		private String url;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public int getShareType() {
			return shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
