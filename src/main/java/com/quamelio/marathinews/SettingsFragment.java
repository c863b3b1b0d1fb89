/*
 * A single switch that stores the notifications choice in the "apicall" preferences. On each
 * toggle it subscribes or unsubscribes this install's GCM token on a background task.
 */
package com.quamelio.marathinews;

import android.content.*;
import android.os.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.Switch;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class SettingsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The application context outlives the fragment, so the background task can still use it
		// after the screen closes.
		final Context context = getActivity().getApplicationContext();
		final SharedPreferences settings = context.getSharedPreferences("apicall", Context.MODE_PRIVATE);
		Switch notifications = new Switch(getActivity());
		notifications.setText(R.string.notifications);
		notifications.setChecked(settings.getBoolean("notifications", true));
		// Subscribes to or unsubscribes from the topic that all notifications are sent to
		notifications.setOnCheckedChangeListener((button, on) -> {
			// The choice is saved before the network call, so it follows the switch even when the
			// subscription fails; that failure is only printed.
			settings.edit().putBoolean("notifications", on).commit();
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						// getToken and subscribe may block on the network, which is why they run
						// in doInBackground rather than on the main thread.
						String token = InstanceID.getInstance(context).getToken(context.getString(R.string.gcm_defaultSenderId), "GCM", null);
						if (on) {
							GcmPubSub.getInstance(context).subscribe(token, "/topics/all", null);
						} else {
							GcmPubSub.getInstance(context).unsubscribe(token, "/topics/all");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}
			}.execute();
		});
		return notifications;
	}
}
