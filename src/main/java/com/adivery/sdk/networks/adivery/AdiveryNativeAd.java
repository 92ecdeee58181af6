/*
 * Holds the assets of one served ad in final fields that plain getters hand back unchanged, so any
 * of them may be null or empty as the loader gave them. recordClick and the inherited
 * recordImpression both report to the callback of the load that made this ad.
 */
package com.adivery.sdk.networks.adivery;

import android.graphics.drawable.Drawable;

import com.adivery.sdk.AdiveryNativeCallback;
import com.adivery.sdk.NativeAd;

/** A native ad that Adivery serves. */
public class AdiveryNativeAd extends NativeAd {
  private final String headline;
  private final String callToAction;
  private final String description;
  private final String advertiser;
  private final Drawable icon;
  private final Drawable image;

  public AdiveryNativeAd(
      AdiveryNativeCallback callback,
      String headline,
      String callToAction,
      String description,
      String advertiser,
      Drawable icon,
      Drawable image
  ) {
    super(callback);
    this.headline = headline;
    this.callToAction = callToAction;
    this.description = description;
    this.advertiser = advertiser;
    this.icon = icon;
    this.image = image;
  }

  public String getHeadline() {
    return headline;
  }

  public String getCallToAction() {
    return callToAction;
  }

  public String getDescription() {
    return description;
  }

  public String getAdvertiser() {
    return advertiser;
  }

  public Drawable getIcon() {
    return icon;
  }

  public Drawable getImage() {
    return image;
  }

  /**
   * Each call reports one more click; the ad keeps no record of earlier calls.
   */
  public void recordClick() {
    callback.onAdClicked();
  }
}
