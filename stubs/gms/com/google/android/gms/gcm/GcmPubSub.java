// Stand-in for Google's GCM client, which no registry here serves: keeps the subscribed topics on the device.
package com.google.android.gms.gcm;

import android.content.*;
import android.os.Bundle;

import java.io.IOException;
import java.util.*;

public class GcmPubSub {
	private final SharedPreferences prefs;

	private GcmPubSub(Context context) {
		prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
	}

	public static GcmPubSub getInstance(Context context) {
		return new GcmPubSub(context);
	}

	/**
	 * Token and extras are ignored here, unlike GCM, which sends them to its server and can throw
	 * IOException.
	 */
	public void subscribe(String token, String topic, Bundle extras) throws IOException {
		change(topic, true);
	}

	public void unsubscribe(String token, String topic) throws IOException {
		change(topic, false);
	}

	private void change(String topic, boolean subscribed) {
		if (!topic.matches("/topics/[a-zA-Z0-9-_.~%]+")) throw new IllegalArgumentException("Invalid topic name: " + topic);
		Set<String> topics = new HashSet<String>(prefs.getStringSet("topics", new HashSet<String>()));
		if (subscribed) topics.add(topic); else topics.remove(topic);
		prefs.edit().putStringSet("topics", topics).commit();
	}
}
