/*
 * Robolectric tests that drive an AdiveryNativeAdView through its listener and its public slot
 * fields. They cover inflating from XML attributes or a layout resource, refusing layouts that
 * lack required views, binding ads from both networks, reporting no fill, and timing impressions
 * on the main looper. Each test puts up an ad for a placement with Adivery.putAd before loading
 * it. Every listener call is recorded as a string in events, so a test can compare the exact
 * order.
 */
package com.adivery.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adivery.sdk.networks.admob.AdMobNativeAd;
import com.adivery.sdk.networks.adivery.AdiveryNativeAd;
import com.google.android.gms.ads.nativead.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdiveryNativeAdViewTest {
  /**
   * A started activity gives each test a window that the ad view can be attached to and be shown
   * in.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final List<String> events = new ArrayList<>();
  /**
   * Assertions compare the media slot's drawable with this object by identity.
   */
  private final Drawable image = new ColorDrawable(Color.GREEN);

  /**
   * Attaching the view as content matters for the timed tests, which expect it to be on screen
   * while the clock advances.
   */
  private AdiveryNativeAdView newAdView() {
    AdiveryNativeAdView view = new AdiveryNativeAdView(activity);
    view.setNativeAdLayout(R.layout.adivery_native_ad);
    view.setListener(new AdiveryAdListener() {
      @Override public void onAdLoaded() {
        events.add("onAdLoaded");
      }

      @Override public void onAdShown() {
        events.add("onAdShown");
      }

      @Override public void onAdClicked() {
        events.add("onAdClicked");
      }

      @Override public void onError(String reason) {
        events.add("onError: " + reason);
      }
    });
    activity.setContentView(view);
    return view;
  }

  /**
   * Moves the main looper's clock forward by ms and runs every task that falls due, including
   * delayed posts.
   */
  private void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void setUpFromXmlAttributes() {
    AttributeSet attributes = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adivery_native_ad_layout, "@layout/adivery_native_ad")
        .addAttribute(R.attr.placement_id, "xml-placement")
        .build();
    AdiveryNativeAdView view = new AdiveryNativeAdView(activity, attributes);

    assertEquals("xml-placement", view.placementId);
    assertSame(view.findViewById(R.id.adivery_headline), view.headlineView);
    assertSame(view.findViewById(R.id.adivery_call_to_action), view.callToActionButton);
    assertTrue(view.findViewById(R.id.adivery_image) instanceof AdiveryNativeAdMediaView);
  }

  @Test
  public void layoutWithoutHeadlineOrCallToActionIsRefused() {
    assertRefusedWithout(R.id.adivery_headline, "You must provide adivery_headline in native ad layout.");
    assertRefusedWithout(R.id.adivery_call_to_action, "You must provide adivery_call_to_action in native ad layout.");
  }

  /** Inflates the shipped layout with the view of the given id left out. */
  private void assertRefusedWithout(int leftOutId, String message) {
    // A fresh activity is needed on each call because an inflater accepts a factory only once and
    // throws on a second one.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    host.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
      @Override public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return onCreateView(name, context, attrs);
      }

      @Override public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Reads android:id as a resource reference, with 0 for a tag that has none. A tag without
        // an id is left out only if leftOutId is 0.
        boolean leftOut = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == leftOutId;
        // The plain View ignores attrs and so carries no id, while null lets the inflater build
        // every other tag as usual.
        return leftOut ? new View(context) : null;
      }
    });
    try {
      new AdiveryNativeAdView(host).setNativeAdLayout(R.layout.adivery_native_ad);
      // fail throws AssertionError, which the catch below does not take.
      fail("accepted a layout without " + message);
    } catch (IllegalArgumentException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void adiveryAdIsBoundIntoTheSlots() {
    // Put-up ads stay in Adivery's static map across tests, so each test uses its own placement
    // id. Here the description is empty and the icon is null, and the test expects both slots to
    // be GONE.
    Adivery.putAd("bound", callback -> new AdiveryNativeAd(callback, "Headline", "Install", "", "Maker", null, image));
    AdiveryNativeAdView view = newAdView();
    view.loadAd("bound");

    assertEquals("Headline", view.headlineView.getText().toString());
    assertEquals("Install", view.callToActionButton.getText().toString());
    assertEquals("Maker", view.advertiserView.getText().toString());
    assertEquals(View.GONE, view.descriptionView.getVisibility());
    assertEquals(View.GONE, view.iconView.getVisibility());
    ViewGroup media = view.findViewById(R.id.adivery_image);
    assertSame(image, ((ImageView) media.getChildAt(0)).getDrawable());
    // Binding reports only onAdLoaded, because no looper time has passed.
    assertEquals(List.of("onAdLoaded"), events);
  }

  @Test
  public void placementWithNoFillReachesOnError() {
    newAdView().loadAd("nothing-up");

    // No ad was put up for this id, so loading follows the no-fill branch of Adivery.loadNativeAd.
    assertEquals(List.of("onError: No ad to fill placement nothing-up"), events);
  }

  @Test
  public void oneImpressionAfterASecondOnScreenThenClick() {
    Adivery.putAd("tracked", callback -> new AdiveryNativeAd(callback, "Headline", "Install", "Text", "Maker", image, image));
    AdiveryNativeAdView view = newAdView();
    view.loadAd("tracked");

    // At 900 ms the one-second wait has not yet elapsed. By 1100 ms it has, given checks every 100
    // ms.
    idle(900);
    assertEquals(List.of("onAdLoaded"), events);
    idle(200);
    assertEquals(List.of("onAdLoaded", "onAdShown"), events);
    // Three more seconds on screen add no second onAdShown, so the impression is reported once.
    idle(3000);
    view.callToActionButton.performClick();
    assertEquals(List.of("onAdLoaded", "onAdShown", "onAdClicked"), events);
  }

  @Test
  public void impressionWaitStartsAgainWhenTheAdLeavesTheScreen() {
    Adivery.putAd("hidden", callback -> new AdiveryNativeAd(callback, "Headline", "Install", "Text", "Maker", image, image));
    AdiveryNativeAdView view = newAdView();
    view.loadAd("hidden");

    // 600 ms shown, then 600 ms invisible, which resets the wait. Another 600 ms shown is still
    // under a second, and 500 ms more reaches 1100.
    idle(600);
    view.setVisibility(View.INVISIBLE);
    idle(600);
    view.setVisibility(View.VISIBLE);
    idle(600);
    assertEquals(List.of("onAdLoaded"), events);
    idle(500);
    assertEquals(List.of("onAdLoaded", "onAdShown"), events);
  }

  @Test
  public void adMobAdIsShownThroughGoogleViewsAndReleasedOnDetach() {
    // A Google ad with no icon, whose main image is the shared drawable.
    NativeAd googleAd = new NativeAd("Google headline", "Body", "Advertiser", "Get", null, new MediaContent(image));
    Adivery.putAd("admob", callback -> new AdMobNativeAd(callback, googleAd));
    AdiveryNativeAdView view = newAdView();
    view.loadAd("admob");

    assertEquals("Google headline", view.headlineView.getText().toString());
    assertTrue(view.getChildAt(view.getChildCount() - 1) instanceof NativeAdView);
    ViewGroup media = view.findViewById(R.id.adivery_image);
    // MediaView extends ImageView, so the test reads the bound image directly.
    assertSame(image, ((MediaView) media.getChildAt(0)).getDrawable());
    idle(1100);
    assertEquals(List.of("onAdLoaded", "onAdShown"), events);

    // A new layout rebinds the ad and tracks it again, until the view leaves the window.
    view.setNativeAdLayout(R.layout.adivery_native_ad);
    assertEquals("Google headline", view.headlineView.getText().toString());
    ((ViewGroup) view.getParent()).removeView(view);
    // After detaching, two seconds pass with no further onAdShown. A null headline means the
    // Google ad was destroyed, which clears its assets.
    idle(2000);
    assertEquals(List.of("onAdLoaded", "onAdShown"), events);
    assertNull(googleAd.getHeadline());
  }

  @Test
  public void adLoadedAfterAnAdMobAdReleasesIt() {
    NativeAd googleAd = new NativeAd("Google headline", "Body", "Advertiser", "Get", null, new MediaContent(image));
    Adivery.putAd("refresh", callback -> new AdMobNativeAd(callback, googleAd));
    AdiveryNativeAdView view = newAdView();
    view.loadAd("refresh");
    int children = view.getChildCount();

    // putAd replaces the factory for the same id, so the second load serves a different Google ad.
    Adivery.putAd("refresh", callback -> new AdMobNativeAd(callback, new NativeAd("Next", "Body", "Advertiser", "Get", null, new MediaContent(image))));
    view.loadAd("refresh");
    assertEquals("Next", view.headlineView.getText().toString());
    assertNull(googleAd.getHeadline());
    // An unchanged child count shows that the first ad's Google view was replaced rather than left
    // behind.
    assertEquals(children, view.getChildCount());
  }
}
