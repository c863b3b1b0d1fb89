/*
 * Small static helpers called from the screens. The image loader is one process-wide instance that
 * every caller gets through initializeImageLoader, which configures it on first use.
 */
package com.quamelio.marathinews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.*;
import com.nostra13.universalimageloader.core.*;

public class Helper {

	public static ImageLoader initializeImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Configuring only when the loader is not yet set up lets each adapter call this before
		// every display without configuring it again.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return imageLoader;
	}

	public static void admobLoader(Context context, Resources resources, View adView) {
		((AdView) adView).loadAd(new AdRequest.Builder().build());
	}

	public static void noConnection(Activity context, boolean show) {
		// A null activity, as when a task finishes after its fragment was detached, gives no
		// toast.
		if (show && context != null) {
			Toast.makeText(context, R.string.no_connection, Toast.LENGTH_LONG).show();
		}
	}

	public static void revealView(View toBeRevealed, View background) {
		toBeRevealed.setVisibility(View.VISIBLE);
	}
}
