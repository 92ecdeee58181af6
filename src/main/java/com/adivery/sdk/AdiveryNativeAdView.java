/*
 * Hosts a publisher's native ad layout inside a FrameLayout, requests a native ad for a placement
 * id through Adivery.loadNativeAd, and binds the result into the layout's views. The layout comes
 * from the adivery_native_ad_layout attribute or from setNativeAdLayout, which looks up the
 * headline, description, advertiser, call-to-action and icon views by id. When an ad arrives, the
 * loader callback passes it to setNativeAd, which releases the previous ad, removes any AdMob
 * wrapper and rebinds. rebind chooses bindAdiveryAd or bindAdMobAd by the ad's runtime type, and
 * only binds once a layout with a call-to-action view exists. The same callback drives the
 * listener events and the loading and loaded flags.
 */
package com.adivery.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adivery.sdk.networks.adivery.AdiveryNativeAd;
import com.adivery.sdk.networks.admob.AdMobNativeAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdiveryNativeAdView extends FrameLayout {
  /**
   * Static setters and forwarders that the anonymous loader callbacks below call; setLoading and
   * setLoaded return the value they store.
   */
  public static boolean setLoading(AdiveryNativeAdView view, boolean value) {
    view.loading = value;
    return value;
  }

  public static boolean setLoaded(AdiveryNativeAdView view, boolean value) {
    view.loaded = value;
    return value;
  }

  public static void dispatchAdShown(AdiveryNativeAdView view) {
    view.notifyAdShown();
  }

  public static void dispatchAdClicked(AdiveryNativeAdView view) {
    view.notifyAdClicked();
  }

  /**
   * The loader callbacks install a newly loaded ad through this method, and it goes through
   * setNativeAd, so the previous ad is always released before the new one is bound.
   */
  public static void applyNativeAd(AdiveryNativeAdView view, NativeAd nativeAd) {
    view.setNativeAd(nativeAd);
  }

  public static String getPlacementId(AdiveryNativeAdView view) {
    return view.placementId;
  }

  public static void reportError(AdiveryNativeAdView view, String reason) {
    view.notifyError(reason);
  }

  public static void dispatchAdLoaded(AdiveryNativeAdView view) {
    view.notifyAdLoaded();
  }

  /**
   * Binds an AdMob ad by wrapping the layout's views in a Google NativeAdView and registering each
   * one as an asset view; the cast assumes nativeAd is an AdMobNativeAd, which rebind checks
   * before calling this.
   */
  public final void bindAdMobAd() {
    AdMobNativeAd adMobNativeAd        = (AdMobNativeAd) this.nativeAd;
    NativeAdView  googleNativeAdView   = new NativeAdView(getContext());

    // Passes 1000L and 0.9f to the tracker for this view; onVisible stops tracking for the view,
    // and onImpression forwards to the AdMob ad's recordImpression.
    ImpressionTracker.start(this, 1000L, 0.9f, new ImpressionTracker.ImpressionCallback() {
      @Override public void onVisible() {
        ImpressionTracker.stop(AdiveryNativeAdView.this);
      }

      @Override public void onImpression() {
        adMobNativeAd.recordImpression();
      }
    });

    // Headline and call-to-action are set without the empty check that bindText applies, because
    // setNativeAdLayout refuses layouts missing either view; the optional views go through
    // bindText and bindImage, which hide them when the asset is missing.
    headlineView.setText(adMobNativeAd.getHeadline());
    callToActionButton.setText(adMobNativeAd.getCallToAction());

    googleNativeAdView.setHeadlineView(headlineView);
    googleNativeAdView.setCallToActionView(callToActionButton);

    bindText(descriptionView, adMobNativeAd.getDescription());
    bindText(advertiserView, adMobNativeAd.getAdvertiser());

    bindImage(iconView, adMobNativeAd.getIcon());
    // The layout must contain an adivery_image view of this type, because the result is used here
    // without a null check.
    AdiveryNativeAdMediaView mediaView = findViewById(R.id.adivery_image);
    // If the Google MediaView class can be loaded, the media view shows the ad's media content and
    // the returned MediaView is registered; otherwise the ad's static image is shown and
    // registered as the image view.
    if (isMediaViewAvailable()) {
      MediaView googleMediaView = mediaView.setMediaContent(adMobNativeAd.getNativeAd().getMediaContent());
      googleNativeAdView.setMediaView(googleMediaView);
    } else {
      ImageView imageView = mediaView.setMediaImage(adMobNativeAd.getImage());
      googleNativeAdView.setImageView(imageView);
    }

    googleNativeAdView.setBodyView(descriptionView);
    googleNativeAdView.setAdvertiserView(advertiserView);

    googleNativeAdView.setIconView(iconView);

    // setNativeAd runs after every asset view is registered, so the wrapper knows all of them when
    // the ad is attached; the wrapper is kept in a field so setNativeAd can remove it before the
    // next ad is bound.
    googleNativeAdView.setNativeAd(adMobNativeAd.getNativeAd());
    addView(googleNativeAdView);
    this.googleNativeAdView = googleNativeAdView;
  }

  /**
   * Reads the layout resource and placement id from the attributes; -1 is the default that marks a
   * missing layout attribute, and in that case nothing is inflated and the view stays empty until
   * setNativeAdLayout is called.
   */
  public final void readAttributes(Context context, AttributeSet attributeSet) {
    int                         layoutResource;
    TypedArray                  nativeAdAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.AdiveryNativeAdView, 0, 0);
    TypedArray                  adAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.Ad, 0, 0);
    // Both TypedArrays are recycled in finally, so they are returned even if a lookup throws.
    try {
      layoutResource = nativeAdAttributes.getResourceId(R.styleable.AdiveryNativeAdView_adivery_native_ad_layout, -1);
      placementId = adAttributes.getString(R.styleable.Ad_placement_id);
    } finally {
      nativeAdAttributes.recycle();
      adAttributes.recycle();
    }

    if (layoutResource != -1) setNativeAdLayout(layoutResource);
  }

  /**
   * A null ImageView means the layout left out that optional view, and it is ignored; a null
   * drawable hides the view with GONE so it takes no space, and a later non-null drawable makes it
   * visible again.
   */
  public final void bindImage(ImageView imageView, Drawable drawable) {
    if (imageView == null) return;

    if (drawable == null) {
      imageView.setVisibility(View.GONE);
    } else {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageDrawable(drawable);
    }
  }

  /**
   * Works like bindImage, but for text: TextUtils.isEmpty treats both null and an empty string as
   * missing, so an ad with no advertiser hides advertiserView.
   */
  public final void bindText(TextView textView, String text) {
    if (textView == null) return;

    if (TextUtils.isEmpty(text)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  /**
   * Each notify method does nothing while no listener is set, so events fired before setListener
   * are dropped.
   */
  public final void notifyError(String reason) {
    if (listener != null) {
      listener.onError(reason);
    }
  }

  /**
   * Binds an Adivery ad straight into the layout views with no Google wrapper; clicks are recorded
   * through the call-to-action's click listener, which releaseAd clears before a new ad is
   * installed.
   */
  public final void bindAdiveryAd() {
    AdiveryNativeAd adiveryNativeAd = (AdiveryNativeAd) this.nativeAd;
    ImpressionTracker.start(this, 1000L, 0.9f, new ImpressionTracker.ImpressionCallback() {
      @Override public void onVisible() {
        ImpressionTracker.stop(AdiveryNativeAdView.this);
      }

      @Override public void onImpression() {
        adiveryNativeAd.recordImpression();
      }
    });

    headlineView.setText(adiveryNativeAd.getHeadline());

    callToActionButton.setText(adiveryNativeAd.getCallToAction());
    callToActionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        adiveryNativeAd.recordClick();
      }
    });

    bindText(descriptionView, adiveryNativeAd.getDescription());
    bindText(advertiserView, adiveryNativeAd.getAdvertiser());
    bindImage(iconView, adiveryNativeAd.getIcon());

    // As in bindAdMobAd, adivery_image must be present because the lookup result is used
    // unchecked.
    AdiveryNativeAdMediaView adiveryNativeAdMediaView = findViewById(R.id.adivery_image);
    adiveryNativeAdMediaView.setMediaImage(adiveryNativeAd.getImage());
  }

  /**
   * Stops any tracker from the previous bind first, so it cannot record an impression against an
   * ad that is being replaced. Binding waits until both an ad and a layout with a call-to-action
   * view exist, so setNativeAdLayout and setNativeAd can come in either order and whichever comes
   * second triggers the bind.
   */
  public final void rebind() {
    stopImpressionTracking();
    if (this.nativeAd != null && callToActionButton != null) {
      if (nativeAd instanceof AdiveryNativeAd) {
        bindAdiveryAd();
      }
      if (nativeAd instanceof AdMobNativeAd) {
        bindAdMobAd();
      }
    }
  }

  public final void notifyAdClicked() {
    if (listener != null) {
      listener.onAdClicked();
    }
  }

  public final void notifyAdLoaded() {
    if (listener != null) {
      listener.onAdLoaded();
    }
  }

  public final void notifyAdShown() {
    if (listener != null) {
      listener.onAdShown();
    }
  }

  /**
   * Clears the call-to-action click listener so a replaced Adivery ad stops recording clicks, and
   * destroys the Google ad behind an AdMob wrapper; other ad types need no release here.
   */
  public final void releaseAd() {
    if (callToActionButton != null) {
      callToActionButton.setOnClickListener(null);
    }

    if (nativeAd != null && nativeAd instanceof AdMobNativeAd) {
      ((AdMobNativeAd) nativeAd).getNativeAd().destroy();
    }
  }

  /** Releases the earlier ad and removes its AdMob wrapper before the new ad is bound. */
  private void setNativeAd(NativeAd nativeAd) {
    releaseAd();
    removeView(googleNativeAdView);
    this.nativeAd = nativeAd;
    rebind();
  }

  public final void stopImpressionTracking() {
    ImpressionTracker.stop(this);
  }

  // Checks whether the Google MediaView class is present at runtime
  public final boolean isMediaViewAvailable() {
    // This runs on every AdMob bind; a ClassNotFoundException is not an error here, it only
    // selects the image fallback in bindAdMobAd.
    try {
      Class.forName("com.google.android.gms.ads.nativead.MediaView");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Starts a load through the callback built in the constructor; the request uses the placementId
   * read when that callback's onLoad runs.
   */
  public void loadAd() {
    this.loadCallback.startLoad();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopImpressionTracking();
    releaseAd();
  }

  public void setListener(AdiveryAdListener adiveryAdListener) {
    this.listener = adiveryAdListener;
  }

  /**
   * Replaces any previous content, including an AdMob wrapper, with the inflated layout attached
   * directly to this view, then looks up the asset views by id; only the headline and
   * call-to-action views are required.
   */
  public void setNativeAdLayout(int layoutResource) {
    removeAllViews();
    ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResource, this, true);
    this.headlineView      = findViewById(R.id.adivery_headline);
    this.descriptionView   = findViewById(R.id.adivery_description);
    this.advertiserView    = findViewById(R.id.adivery_advertiser);
    this.callToActionButton = findViewById(R.id.adivery_call_to_action);
    this.iconView = findViewById(R.id.adivery_icon);
    // The required-view checks run after inflation, so when one throws the new layout is already
    // attached; when both views are present, an ad that was already loaded is bound to the new
    // layout at once.
    if (this.headlineView != null) {
      if (this.callToActionButton != null) {
        rebind();
        return;
      }
      throw new IllegalArgumentException("You must provide adivery_call_to_action in native ad layout.");
    }
    throw new IllegalArgumentException("You must provide adivery_headline in native ad layout.");
  }

  public void setPlacementId(String placementId) {
    this.placementId = placementId;
  }

  /**
   * Asset views found by setNativeAdLayout; description, advertiser and icon may be null when the
   * layout leaves them out.
   */
  public TextView headlineView;
  public TextView descriptionView;
  public TextView advertiserView;
  public Button callToActionButton;
  public ImageView iconView;
  /**
   * The last wrapper that bindAdMobAd added; setNativeAd removes it before the next ad is bound.
   */
  public NativeAdView googleNativeAdView;
  public NativeAd nativeAd;
  public String placementId;
  public AdiveryAdListener listener;
  /**
   * Within this class loading is only ever set to false, by the load callbacks, and loaded is set
   * to true when an ad arrives.
   */
  public boolean loading;
  public boolean loaded;
  public AdLoaderCallback loadCallback;
  /**
   * The Context-only constructor passes a null AttributeSet, so readAttributes sees no XML
   * attributes, and the layout and placement id must be set in code before loading.
   */
  public AdiveryNativeAdView(Context context) {
    super(context, null);
    // Each constructor builds the same loader callback: isCancelled always reports false,
    // onLoadStart does nothing, and onLoad requests an ad for the current placement id.
    this.loadCallback = new AdLoaderCallback() {
      @Override public boolean isCancelled() {
        return false;
      }

      @Override public void onLoad() {
        Adivery.loadNativeAd(getContext(), getPlacementId(AdiveryNativeAdView.this), new AdiveryNativeCallback() {
          @Override
          public void onAdClicked() {
            dispatchAdClicked(AdiveryNativeAdView.this);
          }

          @Override
          public void onAdLoadFailed(String reason) {
            // A load failure and a show failure are handled alike: the reason goes to the
            // listener's onError, loading is cleared, and the loader callback is told the load
            // failed.
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override
          public void onAdLoaded(NativeAd nativeAd) {
            // The ad is installed and bound before the listener hears onAdLoaded, so a listener
            // that reads the view at that point sees the new ad's content.
            applyNativeAd(AdiveryNativeAdView.this, nativeAd);
            dispatchAdLoaded(AdiveryNativeAdView.this);
            setLoading(AdiveryNativeAdView.this, false);
            setLoaded(AdiveryNativeAdView.this, true);
            onLoadSucceeded();
          }

          @Override
          public void onAdShowFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override
          public void onAdShown() {
            dispatchAdShown(AdiveryNativeAdView.this);
          }
        });
      }

      @Override public void onLoadStart() {
      }
    };
    readAttributes(context, null);
  }

  public AdiveryNativeAdView(
      Context    context,
      AttributeSet attributeSet
  ) {
    super(context, attributeSet);
    // This callback is identical to the one in the Context-only constructor, so any change to load
    // handling must be repeated in all four constructors.
    this.loadCallback = new AdLoaderCallback() {

      @Override
      public boolean isCancelled() {
        return false;
      }

      @Override
      public void onLoad() {
        Adivery.loadNativeAd(getContext(), getPlacementId(AdiveryNativeAdView.this), new AdiveryNativeCallback() {
          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdClicked() {
            dispatchAdClicked(AdiveryNativeAdView.this);
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdLoadFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdLoaded(NativeAd nativeAd) {
            applyNativeAd(AdiveryNativeAdView.this, nativeAd);
            dispatchAdLoaded(AdiveryNativeAdView.this);
            setLoading(AdiveryNativeAdView.this, false);
            setLoaded(AdiveryNativeAdView.this, true);
            onLoadSucceeded();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdShowFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdShown() {
            dispatchAdShown(AdiveryNativeAdView.this);
          }
        });
      }

      @Override
      public void onLoadStart() {
      }
    };
    // Reads adivery_native_ad_layout and placement_id from the XML attributes, and inflates the
    // layout during construction when one is given.
    readAttributes(context, attributeSet);
  }

  /**
   * Sets the placement id before starting, so it overrides any id read from XML.
   */
  public void loadAd(String placementId) {
    setPlacementId(placementId);
    loadAd();
  }

  public AdiveryNativeAdView(
      Context    context,
      AttributeSet attributeSet,
      int        defStyleAttr
  ) {
    super(context, attributeSet, defStyleAttr);
    this.loadCallback = new AdLoaderCallback() {

      @Override
      public boolean isCancelled() {
        return false;
      }

      @Override
      public void onLoad() {
        Adivery.loadNativeAd(getContext(), getPlacementId(AdiveryNativeAdView.this), new AdiveryNativeCallback() {
          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdClicked() {
            dispatchAdClicked(AdiveryNativeAdView.this);
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdLoadFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdLoaded(NativeAd nativeAd) {
            applyNativeAd(AdiveryNativeAdView.this, nativeAd);
            dispatchAdLoaded(AdiveryNativeAdView.this);
            setLoading(AdiveryNativeAdView.this, false);
            setLoaded(AdiveryNativeAdView.this, true);
            onLoadSucceeded();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdShowFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdShown() {
            dispatchAdShown(AdiveryNativeAdView.this);
          }
        });
      }

      @Override
      public void onLoadStart() {
      }
    };
    readAttributes(context, attributeSet);
  }

  public AdiveryNativeAdView(
      Context    context,
      AttributeSet attributeSet,
      int        defStyleAttr,
      int        defStyleRes
  ) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
    this.loadCallback = new AdLoaderCallback() {

      @Override
      public boolean isCancelled() {
        return false;
      }

      @Override
      public void onLoad() {
        Adivery.loadNativeAd(getContext(), getPlacementId(AdiveryNativeAdView.this), new AdiveryNativeCallback() {
          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdClicked() {
            dispatchAdClicked(AdiveryNativeAdView.this);
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdLoadFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdLoaded(NativeAd nativeAd) {
            applyNativeAd(AdiveryNativeAdView.this, nativeAd);
            dispatchAdLoaded(AdiveryNativeAdView.this);
            setLoading(AdiveryNativeAdView.this, false);
            setLoaded(AdiveryNativeAdView.this, true);
            onLoadSucceeded();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdShowFailed(String reason) {
            reportError(AdiveryNativeAdView.this, reason);
            setLoading(AdiveryNativeAdView.this, false);
            onLoadFailed();
          }

          @Override // com.adivery.sdk.AdiveryNativeCallback
          public void onAdShown() {
            dispatchAdShown(AdiveryNativeAdView.this);
          }
        });
      }

      @Override
      public void onLoadStart() {
      }
    };
    readAttributes(context, attributeSet);
  }
}
