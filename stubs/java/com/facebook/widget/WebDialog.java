/*
 * Stand-in for Facebook's SDK web dialogs (feed and requests): a plain dialog with the title and
 * message. Send posts the dialog's parameters to the stand-in's graph under a new id, logs it
 * under the tag "facebook" and completes with that id (post_id for the feed, request for
 * requests); Cancel completes with no values.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Session;

import org.json.JSONObject;

public class WebDialog extends AlertDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context context;
		private final Bundle parameters;
		private final String action;
		private final String titleKey;
		private final String messageKey;
		private final String idKey;
		private OnCompleteListener listener;

		Builder(Context context, Bundle parameters, String action, String titleKey,
				String messageKey, String idKey) {
			this.context = context;
			this.parameters = parameters;
			this.action = action;
			this.titleKey = titleKey;
			this.messageKey = messageKey;
			this.idKey = idKey;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(this);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, parameters, "feed", "name", "description", "post_id");
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, parameters, "apprequests", "title", "message", "request");
		}
	}

	private static int lastId = 0;

	private WebDialog(final Builder b) {
		super(b.context);
		setTitle(b.parameters.getString(b.titleKey));
		setMessage(b.parameters.getString(b.messageKey));
		setButton(BUTTON_POSITIVE, "Send", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String id = String.valueOf(++lastId);
				JSONObject sent = Request.toJson(b.parameters);
				Request.graph.put(id, sent.toString());
				Log.i("facebook", b.action + " " + id + " " + sent);
				Bundle values = new Bundle();
				values.putString(b.idKey, id);
				complete(b, values, null);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The SDK reports a cancel as FacebookOperationCanceledException, a subclass of
				// FacebookException. This stub passes a plain FacebookException, so a check for
				// the subclass never matches.
				complete(b, null, new FacebookException("User canceled the dialog"));
			}
		});
	}

	private static void complete(Builder b, Bundle values, FacebookException error) {
		if (b.listener != null) {
			b.listener.onComplete(values, error);
		}
	}
}
