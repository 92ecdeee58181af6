package com.adivery.sdk;

/** Hears one native ad load, and then the impressions and clicks of the ad that it served. */
public interface AdiveryNativeCallback {
  /**
   * The ad made for this load reports its impressions and clicks here.
   */
  void onAdLoaded(NativeAd nativeAd);

  void onAdLoadFailed(String reason);

  void onAdShowFailed(String reason);

  void onAdShown();

  void onAdClicked();
}
