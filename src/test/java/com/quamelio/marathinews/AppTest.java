/*
 * Base for the Robolectric tests. Before each test it starts Servers and sends every AsyncTask to
 * one background thread, counting the tasks that have not finished. settle then drives the paused
 * main looper until that count is zero and the looper is idle, so each onPostExecute has run. The
 * helpers start MainActivity, click a drawer entry by label, run the registration the activity
 * started, and get the current section's view; those that trigger background work end with settle.
 */
package com.quamelio.marathinews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import java.time.Duration;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import standin.Servers;

/** Runs the app with the stand-in servers up; settle() waits for its background tasks. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
	/**
	 * Raised when a task is handed over and lowered only after it has run, so settle also waits
	 * for tasks still queued.
	 */
	static final AtomicInteger pending = new AtomicInteger();
	/**
	 * One thread runs tasks one at a time in the order given, like AsyncTask's default serial
	 * executor.
	 */
	static final ExecutorService background = Executors.newSingleThreadExecutor();

	@Before
	public void standIn() throws Exception {
		Servers.start();
		// In paused looper mode, onPostExecute is posted to the main looper and runs only when
		// settle idles it.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			background.execute(() -> {
				task.run();
				pending.decrementAndGet();
			});
		});
	}

	static void settle() throws InterruptedException {
		// Gives up after 1000 rounds. Each round advances the looper clock 10 ms and sleeps 5 ms
		// for the background thread, so a task that never ends stops the wait rather than hanging
		// the run.
		for (int i = 0; i < 1000 && (pending.get() > 0 || !shadowOf(getMainLooper()).isIdle()); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
		}
	}

	static MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	static void pick(MainActivity activity, String title) throws InterruptedException {
		ListView list = activity.findViewById(R.id.drawer_list);
		for (int i = 0; i < list.getCount(); i++) {
			// Every entry with exactly that text is clicked; an unknown label clicks nothing.
			if (((NavItem) list.getItemAtPosition(i)).text.equals(title)) list.performItemClick(null, i, i);
		}
		settle();
	}

	static void register(MainActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedService();
		// Runs onHandleIntent directly on the test thread, with the intent the activity started.
		Robolectric.buildService(RegistrationService.class, intent).create().get().onHandleIntent(intent);
	}

	// The section's view, inside the frame that the fragment manager wraps it in
	@SuppressWarnings("unchecked")
	static <T> T content(MainActivity activity) {
		return (T) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(0);
	}
}
