/* Stand-in for Google Mobile Ads' MediaView (not served by the registries here): shows the main image. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView here; Google's MediaView is a FrameLayout.
 */
public class MediaView extends ImageView {
  public MediaView(Context context) {
    super(context);
  }

  public void setMediaContent(MediaContent mediaContent) {
    setImageDrawable(mediaContent == null ? null : mediaContent.getMainImage());
  }
}
