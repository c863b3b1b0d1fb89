/*
 * Grid adapter that shows each TumblrItem's url as a centre-cropped picture, loaded through the
 * shared image loader with GoogleFragment.options.
 */
package com.quamelio.marathinews.google;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.quamelio.marathinews.Helper;
import com.quamelio.marathinews.google.ui.GoogleFragment;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<TumblrItem> {

	public ImageAdapter(Context context, int resource, List<TumblrItem> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is. A new one gets a 300-pixel minimum height, so a cell
		// still takes space before its picture arrives.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setMinimumHeight(300);
		}
		Helper.initializeImageLoader(getContext()).displayImage(getItem(position).url, image, GoogleFragment.options);
		return image;
	}
}
