/*
 * Drives MainActivity through its sections against Servers. The drawer must mirror
 * Config.configuration(), with only the Device row disabled. Feeds list their stories, and a tap
 * opens a story in the web view. Back restores the list and title. A failed first load shows the
 * no-connection toast while other sections still load. Long-pressed stories are saved, listed,
 * removed, and kept across recreation.
 */
package com.quamelio.marathinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.*;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.Servers;

public class MainActivityTest extends AppTest {
	/**
	 * The first section's feed address; Servers titles each story "Story i of" this address and
	 * links it with a story query.
	 */
	static final String FEED = "http://maharashtratimes.indiatimes.com/maharashtra/rssfeedsection/2429066.cms";

	static String page(MainActivity activity) {
		// The shown section must be a WebView; this reads the last address it was asked to load.
		return shadowOf((WebView) content(activity)).getLastLoadedUrl();
	}

	@Test
	public void listsEverySectionAndShowsThePickedOne() throws Exception {
		MainActivity activity = start();
		ListView list = activity.findViewById(R.id.drawer_list);
		List<NavItem> config = Config.configuration();
		assertEquals(config.size(), list.getCount());
		for (int i = 0; i < config.size(); i++) {
			assertEquals(config.get(i).text, ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
			assertEquals(!config.get(i).text.equals("Device"), list.getAdapter().isEnabled(i));
		}
		// Item 0 is shown on start, so its label becomes the title.
		assertEquals("ताज्या ", activity.getTitle());
		pick(activity, "Settings");
		assertTrue(content(activity) instanceof Switch);
		assertEquals("Settings", activity.getTitle());
	}

	@Test
	public void newsSectionListsItsFeedAndOpensAnItem() throws Exception {
		MainActivity activity = start();
		ListView news = content(activity);
		// Servers returns as many stories as the request's max parameter, and 10 rows are
		// expected.
		assertEquals(10, news.getCount());
		assertEquals("Story 1 of " + FEED, news.getItemAtPosition(0));
		// Position 1 is story 2, since stories are numbered from 1.
		news.performItemClick(null, 1, 1);
		settle();
		assertEquals(FEED + "?story=2", page(activity));
		// Back pops the web view. The restored fragment still holds its titles, so the 10 rows
		// return without a new fetch.
		activity.onBackPressed();
		settle();
		assertEquals(10, ((ListView) content(activity)).getCount());
		assertEquals("ताज्या ", activity.getTitle());
		pick(activity, "राष्ट्र");
		assertEquals("Story 1 of http://maharashtratimes.indiatimes.com/nation/rssfeedsection/2429064.cms",
				((ListView) content(activity)).getItemAtPosition(0));
	}

	@Test
	public void webSectionLoadsItsAddress() throws Exception {
		MainActivity activity = start();
		pick(activity, "Download Our Applications");
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", page(activity));
	}

	@Test
	public void withNoAnswerThePersonIsToldAndTheAppStaysUsable() throws Exception {
		// With the servers down the first feed load fails. Restarting them before picking another
		// section lets that section load.
		Servers.stop();
		MainActivity activity = start();
		Servers.start();
		assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
		// The failed section stays empty; it does not retry by itself.
		assertEquals(0, ((ListView) content(activity)).getCount());
		pick(activity, "राष्ट्र");
		assertEquals(10, ((ListView) content(activity)).getCount());
	}

	@Test
	public void savedArticlesAreListedRemovedAndOpened() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		ListView news = content(controller.get());
		// Story 3 is saved first and story 1 second, so the favourites list them in that order.
		news.getOnItemLongClickListener().onItemLongClick(news, null, 2, 2);
		news.getOnItemLongClickListener().onItemLongClick(news, null, 0, 0);
		assertEquals(controller.get().getString(R.string.favorite_saved), ShadowToast.getTextOfLatestToast());
		pick(controller.get(), "Favorites");
		ListView favorites = content(controller.get());
		assertEquals(2, favorites.getCount());
		assertEquals(news.getItemAtPosition(2), favorites.getItemAtPosition(0));
		assertEquals(news.getItemAtPosition(0), favorites.getItemAtPosition(1));
		// Removing the first favourite leaves story 1. recreate checks that the removal was
		// stored, and tapping opens story 1's link.
		favorites.getOnItemLongClickListener().onItemLongClick(favorites, null, 0, 0);
		controller.recreate();
		settle();
		favorites = content(controller.get());
		assertEquals(1, favorites.getCount());
		favorites.performItemClick(null, 0, 0);
		settle();
		assertEquals(FEED + "?story=1", page(controller.get()));
	}
}
