/* Stand-in for Google Mobile Ads' NativeAdView (not served by the registries here): keeps the asset views and the ad registered on it. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  private View headlineView;
  private View callToActionView;
  private View bodyView;
  private View advertiserView;
  private View iconView;
  private View imageView;
  private MediaView mediaView;
  private NativeAd nativeAd;

  public NativeAdView(Context context) {
    super(context);
  }

  public void setHeadlineView(View view) {
    headlineView = view;
  }

  public void setCallToActionView(View view) {
    callToActionView = view;
  }

  public void setBodyView(View view) {
    bodyView = view;
  }

  public void setAdvertiserView(View view) {
    advertiserView = view;
  }

  public void setIconView(View view) {
    iconView = view;
  }

  public void setImageView(View view) {
    imageView = view;
  }

  public void setMediaView(MediaView view) {
    mediaView = view;
  }

  /**
   * Only stores it; the SDK also tracks impressions and clicks.
   */
  public void setNativeAd(NativeAd ad) {
    nativeAd = ad;
  }
}
