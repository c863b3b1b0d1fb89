/*
 * Hosts the app's screens. The drawer list is built from Config.configuration(), and each pick
 * replaces the fragment in the container, giving it the item's data, URL list and title as
 * arguments. RssFragment sends article taps through the same onNavigationDrawerItemSelected. Every
 * pick after the first goes on the back stack, so Back restores the previous fragment, and the
 * back-stack listener then restores its title from that fragment's "title" argument.
 */
package com.quamelio.marathinews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.*;
import android.util.Log;
import android.view.*;
import android.widget.*;

import java.util.List;

public class MainActivity extends FragmentActivity implements NavDrawerCallback {
	public static final String DATA = "transaction_data";
	public static final String DATA1 = "transaction_data1";
	public static final String URLS = "transaction_urls";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Register for push notifications until the admin server has recorded this installation
		if (getSharedPreferences("apicall", MODE_PRIVATE).getBoolean("firstRun", true)) {
			startService(new Intent(this, RegistrationService.class));
		}

		final List<NavItem> items = Config.configuration();
		ListView list = findViewById(R.id.drawer_list);
		list.setAdapter(new ArrayAdapter<NavItem>(this, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(getItem(position).text);
				row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).drawable, 0, 0, 0);
				// Rows of type SECTION come out disabled, so the list draws them greyed and
				// delivers no clicks for them.
				row.setEnabled(isEnabled(position));
				return row;
			}

			@Override
			public boolean isEnabled(int position) {
				return getItem(position).type != NavItem.SECTION;
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> onNavigationDrawerItemSelected(position, items.get(position)));

		// Back returns to the screen shown before, with its title
		getSupportFragmentManager().addOnBackStackChangedListener(
				() -> setTitle(getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("title")));
		// With saved state the fragment manager restores the shown fragment itself, so selecting
		// item 0 again would replace it.
		if (savedInstanceState == null) {
			onNavigationDrawerItemSelected(0, items.get(0));
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position, NavItem item) {
		try {
			// newInstance needs a public no-argument constructor. A failure here, such as a null
			// fragment class on a header item, is only logged, and nothing changes on screen.
			Fragment fragment = item.fragment.newInstance();
			Bundle args = new Bundle();
			args.putString(DATA, item.data);
			args.putStringArrayList(URLS, item.urls);
			args.putString("title", item.text);
			fragment.setArguments(args);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
			// The first fragment is added without a back-stack entry, so Back from it leaves the
			// activity rather than showing an empty container.
			if (getSupportFragmentManager().findFragmentById(R.id.container) != null) transaction.addToBackStack(null);
			transaction.commit();
			setTitle(item.text);
		} catch (Exception e) {
			Log.e("navigation", "" + e);
		}
	}
}
