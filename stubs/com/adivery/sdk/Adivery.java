/*
 * Stand-in for Adivery's ad network, which is not served here. It has no ads of its own: a
 * placement has no fill until putAd (called only by the example and tests) puts one up for it.
 */
package com.adivery.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class Adivery {
  private static final Map<String, Function<AdiveryNativeCallback, NativeAd>> ads = new HashMap<>();

  /** Puts up an ad for a placement; each load of it gets one, made for that load's callback. */
  public static void putAd(String placementId, Function<AdiveryNativeCallback, NativeAd> ad) {
    ads.put(placementId, ad);
  }

  public static void loadNativeAd(Context context, String placementId, AdiveryNativeCallback callback) {
    Function<AdiveryNativeCallback, NativeAd> ad = placementId == null ? null : ads.get(placementId);
    if (ad == null) {
      callback.onAdLoadFailed(placementId == null ? "No placement id given" : "No ad to fill placement " + placementId);
    } else {
      // Answers at once here; Adivery's SDK loads over the network first.
      callback.onAdLoaded(ad.apply(callback));
    }
  }

  private Adivery() {
  }
}
