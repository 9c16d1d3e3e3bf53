/*
 * Holder for one post, filled once through the constructor; shareimg is kept as the JSONArray
 * passed in and read back through getShareimg.
 */
package com.solrirel.jupinapp.model;

import org.json.JSONArray;

/**
 * One post of the material library: its text and the URLs of its images.
 */
public class BeanForShuCaiKu {
	private String content;
	private int id;
	private JSONArray shareimg;

	public BeanForShuCaiKu(String content, int id, JSONArray shareimg) {
		this.content = content;
		this.id = id;
		this.shareimg = shareimg;
	}

	public String getContent() {
		return content;
	}

	public JSONArray getShareimg() {
		return shareimg;
	}
}
