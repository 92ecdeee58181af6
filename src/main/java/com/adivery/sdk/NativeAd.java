package com.adivery.sdk;

/** Base of the native ad kinds; an ad reports to the callback of the load that served it. */
public abstract class NativeAd {
  protected final AdiveryNativeCallback callback;

  protected NativeAd(AdiveryNativeCallback callback) {
    this.callback = callback;
  }

  /**
   * Each call reports one more onAdShown; nothing here limits it to once.
   */
  public void recordImpression() {
    callback.onAdShown();
  }
}
