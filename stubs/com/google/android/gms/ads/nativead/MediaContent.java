/* Stand-in for Google Mobile Ads' MediaContent (not served by the registries here): the main image only. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class MediaContent {
  private final Drawable mainImage;

  public MediaContent(Drawable mainImage) {
    this.mainImage = mainImage;
  }

  public Drawable getMainImage() {
    return mainImage;
  }
}
