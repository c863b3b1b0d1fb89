// Stand-in for Google's GCM client: an intent started on it is a message. One to a topic not subscribed is
// dropped, as the GCM server would; a notification message shows a notification that opens the app.
package com.google.android.gms.gcm;

import android.app.*;
import android.content.Intent;
import android.os.*;
import java.util.HashSet;

public abstract class GcmListenerService extends Service {

	public void onMessageReceived(String from, Bundle data) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String from = intent.getStringExtra("from");
		Bundle data = intent.getExtras();
		if (!from.startsWith("/topics/") || getSharedPreferences("gcm_stand_in", MODE_PRIVATE).getStringSet("topics", new HashSet<String>()).contains(from)) {
			onMessageReceived(from, data);
			if (data.containsKey("gcm.notification.title")) {
				NotificationManager manager = getSystemService(NotificationManager.class);
				manager.createNotificationChannel(new NotificationChannel("gcm", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
				Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
				manager.notify(startId, new Notification.Builder(this, "gcm").setSmallIcon(getApplicationInfo().icon)
						.setContentTitle(data.getString("gcm.notification.title")).setContentText(data.getString("gcm.notification.body"))
						.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE)).build());
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
