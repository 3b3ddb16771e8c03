/*
 * Parcelable creator that rebuilds BannerAd objects through BannerAd's Parcel constructor. Its
 * untyped createFromParcel and newArray overrides delegate to typed helpers.
 */
package com.weltatro.android;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerAdCreator implements Parcelable.Creator {
    public BannerAd fromParcel(Parcel src) {
	return new BannerAd(src);
    }

    public BannerAd[] createArray(int size) {
	return new BannerAd[size];
    }

    @Override
    public Object createFromParcel(Parcel src) {
	return fromParcel(src);
    }

    @Override
    public Object[] newArray(int size) {
	return createArray(size);
    }
}
