/*
 * Full-screen pager over the TumblrItem list passed in the intent, opening at the passed position,
 * or 0 when none is given. Each page is a new ImageView filled by the shared image loader. It is
 * added to the container when the pager asks for it and removed when the pager discards it.
 */
package com.quamelio.marathinews.google.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.*;
import android.view.*;
import android.widget.ImageView;

import com.quamelio.marathinews.Helper;
import com.quamelio.marathinews.google.TumblrItem;

import java.util.ArrayList;

public class Google extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<TumblrItem> images = getIntent().getParcelableArrayListExtra("com.nostra13.example.universalimageloader.IMAGES");
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page view is itself the key that instantiateItem returns, so identity is the
				// test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(Google.this);
				Helper.initializeImageLoader(Google.this).displayImage(images.get(position).url, image, GoogleFragment.options);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// This has to follow setAdapter, because ViewPager ignores setCurrentItem while it has no
		// adapter. The gallery test opens position 3 of 16 this way.
		pager.setCurrentItem(getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0));
		setContentView(pager);
	}
}
