/*
 * Reuses RssFragment's list, taps and adapter, but fills them from saved favourites instead of a
 * feed. add appends a pair to the stored array, load rebuilds titles and links from storage, and a
 * long press removes the entry, saves, and reloads.
 */
package com.quamelio.marathinews.fav.ui;

import android.content.*;

import com.quamelio.marathinews.rss.ui.RssFragment;

import org.json.*;

/** The favourites, each a [title, link] pair kept in the app's preferences, newest last. */
public class FavFragment extends RssFragment {

	static SharedPreferences favorites(Context context) {
		return context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
	}

	/**
	 * Missing or unparsable stored JSON gives an empty array, so the next save overwrites the bad
	 * value.
	 */
	static JSONArray all(Context context) {
		try {
			return new JSONArray(favorites(context).getString("items", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	static void save(Context context, JSONArray items) {
		favorites(context).edit().putString("items", items.toString()).commit();
	}

	public static void add(Context context, String title, String link) {
		save(context, all(context).put(new JSONArray().put(title).put(link)));
	}

	@Override
	protected void load() {
		JSONArray items = all(getActivity());
		// Clearing first matters because load runs on every view creation and again after each
		// removal.
		titles.clear();
		links.clear();
		for (int i = 0; i < items.length(); i++) {
			titles.add(items.optJSONArray(i).optString(0));
			links.add(items.optJSONArray(i).optString(1));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onLongPress(int position) {
		JSONArray items = all(getActivity());
		// The list position equals the array index because load keeps storage order.
		items.remove(position);
		save(getActivity(), items);
		load();
	}
}
