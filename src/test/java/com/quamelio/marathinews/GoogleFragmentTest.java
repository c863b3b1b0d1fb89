/*
 * Exercises the image gallery section against Servers. The first test checks a first page of 8
 * images, that a scroll while the servers are down adds nothing, that a refresh is refused while a
 * load runs, that scrolling adds pages, that refresh starts over, and that tapping opens the
 * Google pager. The second test scrolls past the end to check that after 64 results of one query
 * the next query follows.
 */
package com.quamelio.marathinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.*;
import com.quamelio.marathinews.google.TumblrItem;
import com.quamelio.marathinews.google.ui.Google;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.Servers;

public class GoogleFragmentTest extends AppTest {

	static GridView gallery(String title) throws Exception {
		MainActivity activity = start();
		pick(activity, title);
		return activity.findViewById(R.id.gridview);
	}

	static void scroll(GridView grid) {
		// Reads the grid's scroll listener from AbsListView's private field and calls it as if the
		// last item had just come into view.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
		listener.onScroll(grid, grid.getCount() - 1, 1, grid.getCount());
	}

	static String url(GridView grid, int position) {
		return ((TumblrItem) grid.getItemAtPosition(position)).url;
	}

	@Test
	public void galleryLoadsPagesRefreshesAndOpensAnImage() throws Exception {
		GridView grid = gallery("Christmas decorations ideas for home");
		MainActivity activity = (MainActivity) grid.getContext();
		assertEquals(8, grid.getCount());
		// Servers builds each url from the query, with spaces as plus signs, and the result index
		// n.
		assertTrue(url(grid, 0).endsWith("q=christmas+decorations+ideas+for+living+room&n=0"));
		Servers.stop();
		// The servers are down for this scroll, so its load fails and the count stays 8.
		scroll(grid);
		settle();
		Servers.start();
		assertEquals(8, grid.getCount());
		scroll(grid);
		// The refresh comes after the scroll's load began and before settle, so it is refused with
		// a toast.
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(activity.getString(R.string.already_loading), ShadowToast.getTextOfLatestToast());
		settle();
		// 16 is two pages of 8: the scroll's page was appended.
		assertEquals(16, grid.getCount());
		shadowOf(activity).clickMenuItem(R.id.refresh);
		settle();
		scroll(grid);
		settle();
		// After the second refresh the grid starts over at n=0, and the next scroll adds n=8
		// onward again.
		assertTrue(url(grid, 0).endsWith("room&n=0") && url(grid, 8).endsWith("room&n=8"));
		grid.performItemClick(null, 3, 3);
		Google pager = Robolectric.buildActivity(Google.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ViewPager images = (ViewPager) shadowOf(pager).getContentView();
		// The pager opens on the tapped position 3 and holds all 16 loaded items.
		assertEquals(3, images.getCurrentItem());
		assertEquals(16, images.getAdapter().getCount());
	}

	@Test
	public void afterSixtyFourImagesTheNextQueryFollowsUntilTheLastEnds() throws Exception {
		GridView grid = gallery("Christmas decorations ideas for offices");
		// 24 pages of 8 fill three queries of 64. The remaining scrolls add nothing, so the count
		// stays at 192.
		for (int page = 1; page < 30; page++) {
			scroll(grid);
			settle();
		}
		assertEquals(3 * 64, grid.getCount());
		// Index 63 is the last result of the first query, and index 64 is the first of the next,
		// which starts again at n=0.
		assertTrue(url(grid, 63).endsWith("q=christmas+decorations+ideas+for+office&n=63"));
		assertTrue(url(grid, 64).endsWith("q=christmas+decorations+ideas+for+shop&n=0"));
		assertTrue(url(grid, 191).endsWith("q=christmas+decorations+ideas+for+office+cubicles&n=63"));
	}
}
