/*
 * Wraps a Google native ad and reads each asset from it at the moment of each call, with the body
 * serving as the description. Every value therefore reflects the Google ad's current state,
 * including after it is destroyed.
 */
package com.adivery.sdk.networks.admob;

import android.graphics.drawable.Drawable;

import com.adivery.sdk.AdiveryNativeCallback;
import com.adivery.sdk.NativeAd;
import com.google.android.gms.ads.nativead.MediaContent;

/** An AdMob native ad that Adivery mediates, read from Google's ad. */
public class AdMobNativeAd extends NativeAd {
  private final com.google.android.gms.ads.nativead.NativeAd nativeAd;

  public AdMobNativeAd(AdiveryNativeCallback callback, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
    super(callback);
    this.nativeAd = nativeAd;
  }

  public com.google.android.gms.ads.nativead.NativeAd getNativeAd() {
    return nativeAd;
  }

  public String getHeadline() {
    return nativeAd.getHeadline();
  }

  public String getCallToAction() {
    return nativeAd.getCallToAction();
  }

  public String getDescription() {
    return nativeAd.getBody();
  }

  public String getAdvertiser() {
    return nativeAd.getAdvertiser();
  }

  /**
   * An ad without an icon gives null instead of failing on the missing Image.
   */
  public Drawable getIcon() {
    return nativeAd.getIcon() == null ? null : nativeAd.getIcon().getDrawable();
  }

  public Drawable getImage() {
    // Only the main image of the media content is used, and an ad with no media content gives
    // null.
    MediaContent mediaContent = nativeAd.getMediaContent();
    return mediaContent == null ? null : mediaContent.getMainImage();
  }
}
