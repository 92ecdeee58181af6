/*
 * Builds each script's named views in a fresh frame, runs the script on them, and prints every
 * view's place after laying the frame out at exactly 1000 x 2000. It then serves the ad view a
 * placement with an ad and lets 1.5 s of looper time pass on screen. It clicks, detaches the view,
 * and finally loads a placement that has no ad, with every listener call printed along the way.
 */
package com.brilalix.profileboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;
import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryAdListener;
import com.adivery.sdk.AdiveryNativeAdView;
import com.adivery.sdk.R;
import com.adivery.sdk.networks.adivery.AdiveryNativeAd;
import com.brilalix.profileboy.designerscripts.LS_gallry;
import com.brilalix.profileboy.designerscripts.LS_layout1;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of this code, run by {@code mvn -q test -Dtest=Example}: does the B4A runtime's part
 * for the two designer scripts, then an app's part for the native ad view, printing what they do.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  private static final int LAYOUT_WIDTH = 1000;
  private static final int LAYOUT_HEIGHT = 2000;

  @Test
  public void run() throws Exception {
    // The started activity supplies the Context for every view and the window that the ad view is
    // shown in.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // As the B4A runtime does when it loads a layout.
    Map<String, ViewWrapperAndAnchor> main = views(activity, "label_appname", "panel1_start",
        "label_sar", "label_help", "label_otherapp", "label_exit");
    // root is the frame that views has just built, so each views call must come before its script
    // and its print.
    LS_layout1.LS_general(new BA(), root, new LayoutValues(), new HashMap<>(), main, LAYOUT_WIDTH, LAYOUT_HEIGHT, 1f);
    print("LS_layout1", main);
    Map<String, ViewWrapperAndAnchor> gallery = views(activity, "panel1", "panel2",
        "button13", "button_saves", "button20", "button21");
    LS_gallry.LS_general(new BA(), root, new LayoutValues(), new HashMap<>(), gallery, LAYOUT_WIDTH, LAYOUT_HEIGHT, 1f);
    print("LS_gallry", gallery);

    // As an app does with a native ad view declared in its layout XML.
    Adivery.putAd("example-placement", callback -> new AdiveryNativeAd(callback, "Photo Frames",
        "Install", "Frames for your profile photo", "Example Studio",
        new ColorDrawable(Color.BLUE), new ColorDrawable(Color.GREEN)));
    // The same attributes that setUpFromXmlAttributes expects to set the layout and the
    // placementId field.
    AttributeSet attributes = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adivery_native_ad_layout, "@layout/adivery_native_ad")
        .addAttribute(R.attr.placement_id, "example-placement")
        .build();
    AdiveryNativeAdView adView = new AdiveryNativeAdView(activity, attributes);
    adView.setListener(new AdiveryAdListener() {
      @Override public void onAdLoaded() {
        System.out.println("listener: onAdLoaded");
      }

      @Override public void onAdShown() {
        System.out.println("listener: onAdShown");
      }

      @Override public void onAdClicked() {
        System.out.println("listener: onAdClicked");
      }

      @Override public void onError(String reason) {
        System.out.println("listener: onError(" + reason + ")");
      }
    });
    activity.setContentView(adView);
    // Loads without naming a placement. The placement given in the attributes has an ad put up for
    // it.
    adView.loadAd();
    System.out.println("headline: " + adView.headlineView.getText()
        + ", call to action: " + adView.callToActionButton.getText());
    // 1500 ms is past the one-second wait that the tests expect before onAdShown, so it prints
    // before the click.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    adView.callToActionButton.performClick();
    ((ViewGroup) adView.getParent()).removeView(adView);
    // Nothing was put up for this placement, so the listener gets onError with the no-fill reason.
    adView.loadAd("placement-with-nothing-up");
  }

  /**
   * Reassigned by each views call, and print lays out whichever frame was built last.
   */
  private FrameLayout root;

  private Map<String, ViewWrapperAndAnchor> views(Activity activity, String... names) {
    root = new FrameLayout(activity);
    Map<String, ViewWrapperAndAnchor> viewMap = new LinkedHashMap<>();
    for (String name : names) {
      View view = new View(activity);
      // Each view starts at 100 x 100 with zero margins, so any value left unchanged by a script
      // shows up in the printout.
      root.addView(view, new FrameLayout.LayoutParams(100, 100));
      viewMap.put(name, new ViewWrapperAndAnchor(view));
    }
    return viewMap;
  }

  private void print(String script, Map<String, ViewWrapperAndAnchor> viewMap) {
    root.measure(View.MeasureSpec.makeMeasureSpec(LAYOUT_WIDTH, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(LAYOUT_HEIGHT, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, LAYOUT_WIDTH, LAYOUT_HEIGHT);
    System.out.println(script + " on a " + LAYOUT_WIDTH + " x " + LAYOUT_HEIGHT + " layout:");
    for (int i = 0; i < root.getChildCount(); i++) {
      View view = root.getChildAt(i);
      // Names are matched to children by index. This holds because the LinkedHashMap keeps
      // insertion order, the same order the children were added in.
      System.out.printf("  %-14s left %4d  top %4d  width %4d  height %4d%n", viewMap.keySet().toArray()[i],
          view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
    }
  }
}
