/*
 * Stand-in for Facebook's SDK: a JSON object of the Graph, whose properties are the raw JSON
 * values.
 */
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here, while in the SDK GraphObject is an interface made through GraphObject.Factory.
 */
public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public Object getProperty(String name) {
		return json.opt(name);
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
