/*
 * Handles the alarm broadcast armed by AlarmNotification.pushToAlarm. It posts the notification
 * only when PushAdUtil reports the user enabled it and the game is not in front, so a player who
 * is already in the game is not alerted. It then cancels the alarm in either case.
 */
package com.solbelor.spacehero.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbelor.bannerad.pushAd.PushAdUtil;
import com.solbelor.spacehero.Constants;
import com.solbelor.spacehero.R;
import com.solbelor.util.StringUtil;

public class TaskReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		if (intent.getAction().equals(Constants.INTENT_ACTION_TASK_ALARM))
		{
			boolean needNotiication = PushAdUtil.isUserEnable(ctx);
			if (needNotiication && !Constants.isONFront)
			{
				alert(ctx);
			}
			cancelAlarm(ctx);
		}
	}

	public void alert(Context ctx)
	{
		final String noti_title = ctx.getString(R.string.app_name);
		final String noti_text = ctx.getString(R.string.notification_msg);
		// The title and message come from string resources, so they follow the device locale.
		CharSequence tickerMessage = StringUtil.buildTickerMessage(noti_title, "",
				noti_text);

		AlarmNotification.addNoti(ctx, noti_title, noti_text, tickerMessage);
	}

	private void cancelAlarm(Context ctx)
	{
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		
		// The same action and request code 0 match the PendingIntent that pushToAlarm registered,
		// which lets am.cancel find and remove that alarm.
		Intent intent = new Intent(Constants.INTENT_ACTION_TASK_ALARM);
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(sender);
	}

}
