/*
 * Drives GameActivity's pause and resume and fires the alarms Robolectric records. Pausing
 * schedules one wakeup alarm for the lives time only when lives remain and the switch is on. The
 * alarm posts notification 128 only while the game is away and the player allowed it. The push
 * permission follows the enable dialog and setNotiSwitch, and the two act at different points.
 */
package com.solbelor.spacehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The lives notification: the alarm set on pause, TaskReceiver, and the push permission. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void pauseSetsAnAlarmForTheLivesLeftOnlyWhenThereAreSomeAndNotificationsAreOn() {
		ActivityController<GameActivity> game = Game.start();
		game.pause();
		// No lives property is set, so no alarm is scheduled.
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		game.resume();
		System.setProperty("game.remainLifeTime", "90");
		long now = System.currentTimeMillis();
		game.pause();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// 90 seconds of lives gives a trigger at now + 90000 ms, allowed 5 s of drift.
		assertTrue(Math.abs(alarm.triggerAtTime - (now + 90000)) < 5000);
		// getNextScheduledAlarm removes what it returns, so an empty list proves exactly one alarm
		// was set.
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		game.resume();
		JNIManager.setNotiSwitch(false);
		Game.idle();
		game.pause();
		// Switched off, pausing schedules nothing even with 90 seconds left.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmNotifiesOnlyWhenAwayAndAllowedAndIsAlwaysCancelled() {
		ActivityController<GameActivity> game = Game.start();
		System.setProperty("game.remainLifeTime", "90");
		game.pause();
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Game.idle();
		Notification note = notifications().getNotification(128);
		assertEquals("Space Hero", shadowOf(note).getContentTitle());
		assertEquals(app.getString(R.string.notification_msg), shadowOf(note).getContentText());
		// After firing, no alarm is left.
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		game.resume();
		assertNull(notifications().getNotification(128));
		// The alarm's broadcast sent while the game is in front posts nothing.
		app.sendBroadcast(new Intent(Constants.INTENT_ACTION_TASK_ALARM));
		Game.idle();
		assertNull(notifications().getNotification(128));

		JNIManager.showEnableDialog();
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		game.pause();
		// Declining push still schedules the alarm, since peek must find one, but firing it then
		// posts nothing.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Game.idle();
		assertNull(notifications().getNotification(128));
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void pushPermissionFollowsTheDialogAndTheSwitch() {
		Game.start();
		JNIManager.showEnableDialog();
		Game.answer(DialogInterface.BUTTON_NEGATIVE);
		// Game.answer already ran the looper, so the switch can be read at once.
		assertFalse(JNIManager.isNotiOn());
		JNIManager.showEnableDialog();
		Game.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(JNIManager.isNotiOn());

		JNIManager.setNotiSwitch(false);
		Game.idle();
		assertFalse(JNIManager.isNotiOn());
	}
}
