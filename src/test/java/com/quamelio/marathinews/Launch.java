/*
 * Prints the drawer labels, the title of the shown screen and the items of its grid or list. When
 * the section system property is set, it first opens the section with that label.
 */
package com.quamelio.marathinews;

import android.widget.AdapterView;
import com.quamelio.marathinews.google.TumblrItem;
import org.junit.Test;

/** The start command: see README. */
public class Launch extends AppTest {

	static void print(Object list) {
		// A view that is not an AdapterView, such as a Switch or WebView, prints nothing.
		for (int i = 0; list instanceof AdapterView && i < ((AdapterView<?>) list).getCount(); i++) {
			Object item = ((AdapterView<?>) list).getItemAtPosition(i);
			// Drawer items print their label, gallery items their url, and feed rows their title
			// string.
			System.out.println(item instanceof NavItem ? ((NavItem) item).text : item instanceof TumblrItem ? ((TumblrItem) item).url : item);
		}
	}

	@Test
	public void launch() throws Exception {
		MainActivity activity = start();
		if (System.getProperty("section") != null) pick(activity, System.getProperty("section"));
		print(activity.findViewById(R.id.drawer_list));
		System.out.println("== " + activity.getTitle());
		print(activity.findViewById(R.id.gridview) != null ? activity.findViewById(R.id.gridview) : content(activity));
	}
}
