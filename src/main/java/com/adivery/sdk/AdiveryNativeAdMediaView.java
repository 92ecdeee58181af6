/*
 * A frame that holds one piece of ad media at a time. Each setter builds a fresh MediaView or
 * ImageView from the caller's content and passes it to show. It then returns the new view so the
 * caller can use it further. Because show removes all earlier children first, binding again
 * replaces the media rather than stacking it.
 */
package com.adivery.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;

/** The media slot of a native ad layout: shows Google media or a plain image. */
public class AdiveryNativeAdMediaView extends FrameLayout {
  public AdiveryNativeAdMediaView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public MediaView setMediaContent(MediaContent mediaContent) {
    MediaView mediaView = new MediaView(getContext());
    mediaView.setMediaContent(mediaContent);
    show(mediaView);
    return mediaView;
  }

  public ImageView setMediaImage(Drawable image) {
    ImageView imageView = new ImageView(getContext());
    imageView.setImageDrawable(image);
    show(imageView);
    return imageView;
  }

  private void show(View view) {
    removeAllViews();
    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
}
