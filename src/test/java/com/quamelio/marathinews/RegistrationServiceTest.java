/*
 * Checks two things. MainActivity keeps starting RegistrationService while the firstRun preference
 * is true, until a run succeeds and Servers records the installation. Topic messages show a
 * notification only while the settings switch keeps the install subscribed.
 */
package com.quamelio.marathinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.Switch;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.Servers;

public class RegistrationServiceTest extends AppTest {

	@Test
	public void startsRegistrationUntilTheAdminServerRecordsTheInstallation() throws Exception {
		// With the servers down the registration run fails, leaving firstRun true and recording
		// nothing.
		Servers.stop();
		MainActivity activity = start();
		register(activity);
		Servers.start();
		SharedPreferences settings = activity.getSharedPreferences("apicall", Context.MODE_PRIVATE);
		int recorded = Servers.installations.size();
		assertTrue(settings.getBoolean("firstRun", true));
		// A new start still starts the service. This run succeeds, clears firstRun and adds
		// exactly one installation.
		register(start());
		assertFalse(settings.getBoolean("firstRun", true));
		assertEquals(recorded + 1, Servers.installations.size());
		// Once firstRun is false, a new activity starts no service.
		assertNull(shadowOf(start()).getNextStartedService());
	}

	static List<Notification> send(MainActivity activity, int id) {
		Intent message = new Intent().putExtra("from", "/topics/all")
				.putExtra("gcm.notification.title", "Headline").putExtra("gcm.notification.body", "Story " + id);
		// The id is the service start id, which the notification also uses, so each message adds a
		// notification instead of replacing the last.
		Robolectric.buildService(NotificationsListenerService.class, message).create().startCommand(0, id);
		return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void topicMessagesShowWhileTheSettingsSwitchIsOn() throws Exception {
		MainActivity activity = start();
		register(activity);
		// The first message shows, so registration left the install subscribed to the topic.
		List<Notification> shown = send(activity, 1);
		assertEquals(1, shown.size());
		assertEquals("Headline", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Story 1", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		pick(activity, "Settings");
		Switch notifications = content(activity);
		assertTrue(notifications.isChecked());
		// The click turns the switch off and unsubscribes, so message 2 is dropped and the count
		// stays at 1.
		notifications.performClick();
		settle();
		assertEquals(1, send(activity, 2).size());
		// Turning the switch back on subscribes again, so message 3 shows and the count reaches 2.
		notifications.performClick();
		settle();
		assertEquals(2, send(activity, 3).size());
	}
}
