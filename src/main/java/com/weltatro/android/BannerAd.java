/*
 * Carries one banner ad's twelve values across a Parcel. The constructor reads them, and
 * writeToParcel writes them, in one fixed order: nine strings, then one long, then two ints. A
 * change to the order or count in one method must be made in the other as well, or values land in
 * the wrong fields. The getters only expose the stored values.
 */
package com.weltatro.android;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerAd implements Parcelable {
	/**
	 * InterstitialTest builds its BannerAd by writing values in this same order and passing that
	 * Parcel to this creator.
	 */
	public static final Parcelable.Creator CREATOR = new BannerAdCreator();

	private final String adtype;
	private final String url;
	private final String creativeId;
	private final String phonenumber;
	private final String direct;
	private final String smsbody;
	private final String adchannel;
	private final String bannerurl;
	private final String bannerimageurl;
	private final long expirytime;
	private final int bannerWidth;
	private final int bannerHeight;

	BannerAd(Parcel src) {
		adtype = src.readString();
		url = src.readString();
		creativeId = src.readString();
		phonenumber = src.readString();
		direct = src.readString();
		smsbody = src.readString();
		adchannel = src.readString();
		bannerurl = src.readString();
		bannerimageurl = src.readString();
		// The long follows the nine strings. InterstitialTest writes 5 here, and its banner closes
		// after five seconds.
		expirytime = src.readLong();
		bannerWidth = src.readInt();
		bannerHeight = src.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(adtype);
		dest.writeString(url);
		dest.writeString(creativeId);
		dest.writeString(phonenumber);
		dest.writeString(direct);
		dest.writeString(smsbody);
		dest.writeString(adchannel);
		dest.writeString(bannerurl);
		dest.writeString(bannerimageurl);
		dest.writeLong(expirytime);
		dest.writeInt(bannerWidth);
		dest.writeInt(bannerHeight);
	}

	@Override
	public int describeContents() {
		// Returning 0 means the parcel holds no file descriptors.
		return 0;
	}

	public String getAdtype() {
		return adtype;
	}

	public String getUrl() {
		return url;
	}

	public String getCreativeId() {
		return creativeId;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public String getDirect() {
		return direct;
	}

	public String getSmsbody() {
		return smsbody;
	}

	public String getAdchannel() {
		return adchannel;
	}

	public String getBannerurl() {
		return bannerurl;
	}

	public String getBannerimageurl() {
		return bannerimageurl;
	}

	public long getExpirytime() {
		return expirytime;
	}

	public int getBannerWidth() {
		return bannerWidth;
	}

	public int getBannerHeight() {
		return bannerHeight;
	}
}
