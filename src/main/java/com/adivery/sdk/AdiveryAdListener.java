package com.adivery.sdk;

/** What an app hands to {@link AdiveryNativeAdView#setListener} to hear of its ad. */
public interface AdiveryAdListener {
  void onAdLoaded();

  void onAdShown();

  void onAdClicked();

  /**
   * Receives the failure as readable text, such as a placement without fill.
   */
  void onError(String reason);
}
