package com.dralanix.emoword.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of emoticons: a row of table class. Parent groups have parent -1.
 */
public class Emogroup {
	private int id;
	private String name;
	private int parentId;
	private List<Emogroup> children = new ArrayList<Emogroup>();

	public Emogroup(int id, String name, int parentId) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
	}

	/** a group as the back end sends it, keyed by the column names */
	public Emogroup(JSONObject json) throws JSONException {
		this(json.getInt("id"), json.getString("name"), json.getInt("parent"));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getParentId() {
		return parentId;
	}

	public List<Emogroup> getChildren() {
		return children;
	}

	public void setChildren(List<Emogroup> children) {
		this.children = children;
	}
}
