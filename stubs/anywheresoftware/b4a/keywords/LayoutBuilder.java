/*
 * Stand-in for the B4A runtime's LayoutBuilder: the members that the designer scripts call, placing
 * and scaling real Android views.
 */
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class LayoutBuilder {
  /** The layouts are designed for a screen whose shorter side is this many dip. */
  private static final double DESIGN_SIZE_DIP = 320;
  private static double scaleRate;

  public static void setScaleRate(double rate) {
    scaleRate = rate;
  }

  /**
   * Scales each view's position and size by the rate's share of how far the screen's shorter side
   * differs from the design size: rate 0 keeps the design, rate 1 follows the screen.
   */
  public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
    for (ViewWrapperAndAnchor each : views.values()) {
      ViewWrapper vw = each.vw;
      DisplayMetrics metrics = vw.view.getResources().getDisplayMetrics();
      double screenDip = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
      double scale = 1 + scaleRate * (screenDip / DESIGN_SIZE_DIP - 1);
      ViewGroup.MarginLayoutParams params = vw.params();
      vw.setLeft((int) Math.round(params.leftMargin * scale));
      vw.setTop((int) Math.round(params.topMargin * scale));
      vw.setWidth((int) Math.round(params.width * scale));
      vw.setHeight((int) Math.round(params.height * scale));
    }
  }

  public static class ViewWrapperAndAnchor {
    public final ViewWrapper vw;

    public ViewWrapperAndAnchor(View view) {
      vw = new ViewWrapper(view);
    }
  }

  /** Wraps one view placed in its parent by margins and size in its layout params. */
  public static class ViewWrapper {
    private final View view;

    public ViewWrapper(View view) {
      this.view = view;
    }

    public void setLeft(int left) {
      params().leftMargin = left;
      view.requestLayout();
    }

    public void setTop(int top) {
      params().topMargin = top;
      view.requestLayout();
    }

    public void setWidth(int width) {
      params().width = width;
      view.requestLayout();
    }

    public void setHeight(int height) {
      params().height = height;
      view.requestLayout();
    }

    private ViewGroup.MarginLayoutParams params() {
      return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }
  }
}
