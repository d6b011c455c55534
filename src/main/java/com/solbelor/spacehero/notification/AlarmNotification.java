/*
 * Schedules a wake-up alarm for when a remaining time computed in native code runs out, and posts
 * or clears the single notification tied to it. pushToAlarm asks remainLifeTime for an absolute
 * wall-clock time and arms an RTC_WAKEUP alarm that broadcasts Constants.INTENT_ACTION_TASK_ALARM.
 * The receiver of that broadcast can then call addNoti. addNoti and cancelNoti share
 * ALARM_NOTI_ID, so a new post replaces the old one and a cancel removes it.
 */
package com.solbelor.spacehero.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solbelor.spacehero.Constants;
import com.solbelor.spacehero.GameActivity;
import com.solbelor.spacehero.JNIManager;
import com.solbelor.spacehero.R;

public class AlarmNotification
{
	/**
	 * A second notify with this id replaces the notification already shown instead of adding
	 * another.
	 */
	public static final int ALARM_NOTI_ID = 128;

	public static void addNoti(final Context context, final String tickerTitle,
			final String tickerText, CharSequence tickText)
	{
		// Get notification manager
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, GameActivity.class);
		// CLEAR_TOP brings an existing GameActivity to the front instead of stacking a new copy on
		// top of it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		Notification note = new Notification(R.drawable.icon, tickText,
				System.currentTimeMillis());

		note.setLatestEventInfo(context, tickerTitle, tickerText, contentIntent);
		note.flags |= Notification.FLAG_SHOW_LIGHTS;
		// AUTO_CANCEL removes the notification once the user taps it and opens the game.
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		// Opaque green LED that blinks 500 ms on and 2000 ms off.
		note.ledARGB = 0xff00ff00;
		note.ledOnMS = 500;
		note.ledOffMS = 2000;

		boolean isShake = true;
		if (isShake)
		{
			note.defaults |= Notification.DEFAULT_VIBRATE;
		}
		String noti = "content://settings/system/notification_sound";
		note.sound = TextUtils.isEmpty(noti) ? null : Uri.parse(noti);

		notificationManager.notify(ALARM_NOTI_ID, note);
	}

	public static void cancelNoti(final Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(ALARM_NOTI_ID);
	}

	public static void pushToAlarm(Context ctx)
	{
		if (Constants.isNotiOn)
		{
			Intent intent = new Intent(Constants.INTENT_ACTION_TASK_ALARM);
			// FLAG_CANCEL_CURRENT voids any earlier PendingIntent for this action, so only the
			// alarm from the latest call stands.
			PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			long time = remainLifeTime();
			AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

			// A result of 0 means no time is left, so no alarm is armed.
			if (time > 0)
			{
				am.set(AlarmManager.RTC_WAKEUP, time, sender);
			}
		}
	}

	/**
	 * Turns the native seconds remaining into absolute epoch milliseconds for AlarmManager. For
	 * example, 90 seconds left at time T gives T + 90000, while zero or a negative value gives 0.
	 */
	public static long remainLifeTime()
	{
		int remainLifetime = JNIManager
				.nativeRemainLifeTime(JNIManager.getElapsedRealSec());
		if (remainLifetime <= 0)
		{
			return 0;
		}
		else
		{
			return System.currentTimeMillis() + remainLifetime * 1000;
		}
	}

	/**
	 * Only passes the switch to native code; Constants.isNotiOn, which pushToAlarm checks, is not
	 * changed here.
	 */
	public static void setNotification(boolean isOn)
	{
		JNIManager.nativeSetNotiSwitch(isOn);
	}
}
