// Stand-in for Google's GCM client, which no registry here serves.
package com.google.android.gms.iid;

import android.content.*;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
	private final SharedPreferences prefs;

	private InstanceID(Context context) {
		prefs = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context);
	}

	/** The sender id and this install's instance id, the same on every call. */
	public String getToken(String senderId, String scope, Bundle extras) throws IOException {
		if (!prefs.contains("id")) prefs.edit().putString("id", UUID.randomUUID().toString()).commit();
		return senderId + ":" + prefs.getString("id", null);
	}
}
