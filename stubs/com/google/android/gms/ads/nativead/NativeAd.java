/* Stand-in for Google Mobile Ads' NativeAd (not served by the registries here): a loaded ad's assets. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Unlike Google Mobile Ads, where NativeAd and its Image are abstract and come from a loader, this
 * stub is concrete and built straight from its assets.
 */
public class NativeAd {
  private String headline;
  private String body;
  private String advertiser;
  private String callToAction;
  private Image icon;
  private MediaContent mediaContent;

  public NativeAd(String headline, String body, String advertiser, String callToAction, Image icon, MediaContent mediaContent) {
    this.headline = headline;
    this.body = body;
    this.advertiser = advertiser;
    this.callToAction = callToAction;
    this.icon = icon;
    this.mediaContent = mediaContent;
  }

  public String getHeadline() {
    return headline;
  }

  public String getBody() {
    return body;
  }

  public String getAdvertiser() {
    return advertiser;
  }

  public String getCallToAction() {
    return callToAction;
  }

  public Image getIcon() {
    return icon;
  }

  public MediaContent getMediaContent() {
    return mediaContent;
  }

  /** Releases the ad's assets. */
  public void destroy() {
    headline = body = advertiser = callToAction = null;
    icon = null;
    mediaContent = null;
  }

  public static class Image {
    private final Drawable drawable;

    public Image(Drawable drawable) {
      this.drawable = drawable;
    }

    public Drawable getDrawable() {
      return drawable;
    }
  }
}
