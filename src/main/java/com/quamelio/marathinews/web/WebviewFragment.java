/*
 * Shows the address in the DATA argument in a WebView; for article rows that address is the item's
 * link.
 */
package com.quamelio.marathinews.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.webkit.*;

import com.quamelio.marathinews.MainActivity;

public class WebviewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// Links open inside the web view
		webView.setWebViewClient(new WebViewClient());
		// The address is loaded once, each time the view is created.
		webView.loadUrl(getArguments().getString(MainActivity.DATA));
		return webView;
	}
}
