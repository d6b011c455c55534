/*
 * Stand-in for Facebook's SDK session, the sign-in to Facebook. Opening shows a plain login
 * dialog: OK opens the session with a new token, kept in preferences so that a later Session
 * starts CREATED_TOKEN_LOADED and opens without the dialog; Cancel fails the login. Each state
 * change is posted to the main thread, to the session's callbacks (a list without duplicates).
 */
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private final Activity activity;
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static final String PREFS = "com.facebook.session";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PERMISSIONS = "permissions";
	private static final String KEY_STATE = "state";

	private static Session activeSession;

	private final Context context;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state;
	private String token;

	public Session(Context context) {
		this.context = context.getApplicationContext();
		SharedPreferences prefs = prefs();
		token = prefs.getString(KEY_TOKEN, null);
		permissions.addAll(prefs.getStringSet(KEY_PERMISSIONS, new HashSet<String>()));
		state = token == null ? SessionState.CREATED : SessionState.CREATED_TOKEN_LOADED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * If allowLoginUI is false and no token is saved, the SDK returns null and leaves the active
	 * session as it was. This stub still makes the new session active and returns it unopened.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.addCallback(callback);
		if (allowLoginUI || session.state == SessionState.CREATED_TOKEN_LOADED) {
			session.open(activity);
		}
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null) {
			bundle.putString(KEY_STATE, session.state.name());
		}
	}

	/**
	 * The caching strategy is not used: the token and permissions come from the stand-in's own
	 * preferences, the state from the bundle.
	 */
	public static Session restoreSession(Context context, Object cachingStrategy,
			StatusCallback callback, Bundle bundle) {
		if (bundle == null || bundle.getString(KEY_STATE) == null) {
			return null;
		}
		Session session = new Session(context);
		session.state = SessionState.valueOf(bundle.getString(KEY_STATE));
		session.addCallback(callback);
		return session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return token;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public void openForRead(OpenRequest request) {
		addCallback(request.callback);
		open(request.activity);
	}

	/**
	 * Grants the permissions at once with no prompt, while the SDK asks the user in its login UI
	 * and reports the outcome later.
	 */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		for (String permission : request.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
		save();
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	/**
	 * The login here is a dialog, not an activity, so no result is the session's own.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void open(Activity activity) {
		setState(SessionState.OPENING);
		if (token != null) {
			setState(SessionState.OPENED);
			return;
		}
		new AlertDialog.Builder(activity).setTitle("Facebook").setMessage("Log in with Facebook?")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						token = UUID.randomUUID().toString();
						save();
						setState(SessionState.OPENED);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setState(SessionState.CLOSED_LOGIN_FAILED);
					}
				}).show();
	}

	private void setState(final SessionState newState) {
		state = newState;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					// The exception is always null, while the SDK passes the login's error, such
					// as a cancel, with CLOSED_LOGIN_FAILED.
					callback.call(Session.this, newState, null);
				}
			}
		});
	}

	private void save() {
		prefs().edit().putString(KEY_TOKEN, token)
				.putStringSet(KEY_PERMISSIONS, new HashSet<String>(permissions)).commit();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
