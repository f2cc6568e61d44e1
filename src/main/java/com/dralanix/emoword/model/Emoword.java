/*
 * Holds one emoticon row in memory. The JSON constructor maps the back end's column keys onto the
 * fields. It requires classid and content, which throw JSONException when absent, and leaves the
 * rest optional.
 */
package com.dralanix.emoword.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An emoticon: a row of table word (or diy).
 */
public class Emoword {
	private int id;
	private int groupId;
	private String name;
	private String tag;
	private boolean fav;
	private String content;
	private long useTime;
	private boolean top;

	public Emoword() {
	}

	public Emoword(int id, int groupId, String name, String tag, boolean fav, String content,
			long useTime, boolean top) {
		this.id = id;
		this.groupId = groupId;
		this.name = name;
		this.tag = tag;
		this.fav = fav;
		this.content = content;
		this.useTime = useTime;
		this.top = top;
	}

	/** a word as the back end sends it, keyed by the column names */
	public Emoword(JSONObject json) throws JSONException {
		// The opt calls give 0 or an empty string when a key is missing. fav and top arrive as
		// integers and any nonzero value counts as true, so 1 and 2 both give true and a missing
		// key gives false. A missing usetime gives 0.
		this(json.optInt("id"), json.getInt("classid"), json.optString("name"), json.optString("tag"),
				json.optInt("fav") != 0, json.getString("content"), json.optLong("usetime"),
				json.optInt("top") != 0);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getUseTime() {
		return useTime;
	}

	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}
}
