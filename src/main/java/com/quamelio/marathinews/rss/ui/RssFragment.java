/*
 * Lists the titles of an RSS feed whose address comes in the DATA argument. The feed is fetched
 * and parsed on a background task, and the results are appended to the titles and links lists. A
 * tap passes a WebviewFragment NavItem for that row to the activity's navigation callback, and a
 * long press saves the row through FavFragment.add. Subclasses change the source by overriding
 * load and onLongPress. titles and links must stay index-aligned, because the adapter shows titles
 * while taps and saves read links.
 */
package com.quamelio.marathinews.rss.ui;

import android.os.*;
import android.support.v4.app.Fragment;
import android.util.*;
import android.view.*;
import android.widget.*;

import com.quamelio.marathinews.*;
import com.quamelio.marathinews.fav.ui.FavFragment;
import com.quamelio.marathinews.web.WebviewFragment;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public class RssFragment extends Fragment {
	/**
	 * Instance fields outlive the view while the fragment waits on the back stack. Returning from
	 * an article therefore finds the titles already filled, and load skips the fetch.
	 */
	protected final ArrayList<String> titles = new ArrayList<String>();
	protected final ArrayList<String> links = new ArrayList<String>();
	/**
	 * Made again with each view, wrapping the same titles list.
	 */
	protected ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles);
		list.setAdapter(adapter);
		// An item opens its link in the web view, through the same path as the section list
		list.setOnItemClickListener((parent, view, position, id) -> ((NavDrawerCallback) getActivity()).onNavigationDrawerItemSelected(position,
				new NavItem(titles.get(position), 0, NavItem.EXTRA, WebviewFragment.class, links.get(position))));
		list.setOnItemLongClickListener((parent, view, position, id) -> {
			onLongPress(position);
			// Returning true consumes the long press, so it does not also count as a click.
			return true;
		});
		load();
		return list;
	}

	protected void load() {
		// A fetch that failed leaves titles empty, so the next view creation fetches again.
		if (titles.isEmpty()) {
			new LoadFeed().execute(getArguments().getString(MainActivity.DATA));
		}
	}

	protected void onLongPress(int position) {
		FavFragment.add(getActivity(), titles.get(position), links.get(position));
		Toast.makeText(getActivity(), R.string.favorite_saved, Toast.LENGTH_SHORT).show();
	}

	// Reads the title and link of each item of an RSS 2.0 feed
	private class LoadFeed extends AsyncTask<String, Void, ArrayList<String[]>> {
		@Override
		protected ArrayList<String[]> doInBackground(String... params) {
			ArrayList<String[]> items = new ArrayList<String[]>();
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser take it from the XML declaration.
				parser.setInput(new DefaultHttpClient().execute(new HttpGet(params[0])).getEntity().getContent(), null);
				String[] item = null;
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Only start tags matter here; nextText reads the text up to the matching end
					// tag.
					if (event != XmlPullParser.START_TAG) continue;
					// A title or link before the first item, such as the channel's own title, is
					// skipped because item is still null.
					if (parser.getName().equals("item")) {
						// The pair is added when the item opens, so an item lacking a title or
						// link keeps null in that slot.
						items.add(item = new String[2]);
					} else if (item != null && parser.getName().equals("title")) {
						item[0] = parser.nextText();
					} else if (item != null && parser.getName().equals("link")) {
						item[1] = parser.nextText();
					}
				}
			} catch (Exception e) {
				Log.e("rss", "" + e);
				// Null tells onPostExecute the fetch failed; a feed with no items gives an empty
				// list instead, which shows no toast.
				return null;
			}
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<String[]> items) {
			if (items == null) {
				// If the fragment was detached meanwhile, getActivity is null and noConnection
				// shows nothing.
				Helper.noConnection(getActivity(), true);
				return;
			}
			for (String[] item : items) {
				titles.add(item[0]);
				links.add(item[1]);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
