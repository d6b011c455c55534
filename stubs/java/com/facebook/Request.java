/*
 * Stand-in for Facebook's SDK Graph requests, answered on the main thread by an in-memory graph
 * (path to JSON text) in place of Facebook's servers. GET answers the object stored under the
 * path, or no graph object; POST stores the parameters under the path and DELETE removes it,
 * both answering FACEBOOK_NON_JSON_RESULT: true. Without an open session no request gets a graph
 * object. Each request is logged under the tag "facebook".
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	/** The Graph that Facebook's servers would hold, path to JSON text; tests fill it. */
	public static final Map<String, String> graph = new HashMap<String, String>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/**
	 * Returns void, while the SDK's executeBatchAsync returns the RequestAsyncTask it starts.
	 */
	public static void executeBatchAsync(Request... requests) {
		for (final Request request : requests) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// A request built with a null callback throws here, while the SDK skips a null
					// callback.
					request.callback.onCompleted(new Response(request.answer()));
				}
			});
		}
	}

	private GraphObject answer() {
		Log.i("facebook", httpMethod + " " + graphPath);
		if (session == null || !session.isOpened()) {
			return null;
		}
		try {
			if (httpMethod == HttpMethod.GET) {
				String json = graph.get(graphPath);
				return json == null ? null : new GraphObject(new JSONObject(json));
			}
			if (httpMethod == HttpMethod.POST) {
				graph.put(graphPath, toJson(parameters).toString());
			} else {
				graph.remove(graphPath);
			}
			return new GraphObject(new JSONObject().put("FACEBOOK_NON_JSON_RESULT", true));
		} catch (JSONException e) {
			return null;
		}
	}

	/** The parameters of a request or dialog as JSON, as they are sent. */
	public static JSONObject toJson(Bundle bundle) {
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, bundle.get(key));
			} catch (JSONException e) {
				throw new FacebookException(e.getMessage());
			}
		}
		return json;
	}
}
