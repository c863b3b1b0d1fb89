/*
 * Parcelable image entry that keeps only its url, so only the url travels inside an Intent.
 */
package com.quamelio.marathinews.google;

import android.os.*;

public class TumblrItem implements Parcelable {
	public String url;

	public TumblrItem(String id, String link, String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(url);
	}

	public static final Creator<TumblrItem> CREATOR = new Creator<TumblrItem>() {
		@Override
		public TumblrItem createFromParcel(Parcel in) {
			// Reads back the single string that writeToParcel wrote; id and link are passed as
			// null.
			return new TumblrItem(null, null, in.readString());
		}

		@Override
		public TumblrItem[] newArray(int size) {
			return new TumblrItem[size];
		}
	};
}
