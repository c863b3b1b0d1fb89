/*
 * One drawer entry or link target. It carries a label, an icon resource, a type, the fragment
 * class to create and that fragment's data and optional URL list, which MainActivity copies into
 * the fragment's arguments.
 */
package com.quamelio.marathinews;

import android.support.v4.app.Fragment;

import java.util.*;

public class NavItem {
	public static final int EXTRA = 1;
	public static final int SECTION = 2;

	public String text;
	public int drawable;
	public int type;
	public Class<? extends Fragment> fragment;
	public String data;
	public ArrayList<String> urls;

	/**
	 * Header form, with no icon, fragment or data.
	 */
	public NavItem(String text, int type) {
		this(text, 0, type, null, null);
	}

	public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment, String data) {
		this(text, drawable, type, fragment, data, null);
	}

	public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment, String data, List<String> urls) {
		this.text = text;
		this.drawable = drawable;
		this.type = type;
		this.fragment = fragment;
		this.data = data;
		// The list is held as an ArrayList because Bundle.putStringArrayList takes that type; a
		// null list stays null.
		this.urls = urls == null ? null : new ArrayList<String>(urls);
	}
}
