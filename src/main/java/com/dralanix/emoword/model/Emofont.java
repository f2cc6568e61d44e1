package com.dralanix.emoword.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A font of the fonts tab: preview and detail are image links, font the link of its zip
 * (or, for the system font, the path of its backup).
 */
public class Emofont {
	private String name;
	private String size;
	private String uploader;
	private String preview;
	private String detail;
	private String font;
	private boolean system;

	public Emofont() {
	}

	public Emofont(String name, String size, String uploader, String preview, String detail,
			String font) {
		this.name = name;
		this.size = size;
		this.uploader = uploader;
		this.preview = preview;
		this.detail = detail;
		this.font = font;
	}

	/** a font as the back end lists it */
	public Emofont(JSONObject json) throws JSONException {
		this(json.getString("name"), json.optString("size"), json.optString("uploader"),
				json.optString("preview"), json.optString("detail"), json.getString("font"));
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}

	public String getUploader() {
		return uploader;
	}

	public String getPreview() {
		return preview;
	}

	public String getDetail() {
		return detail;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}
}
