package com.adivery.sdk;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Checks on the main thread what share of a view is on screen. Once that share has stayed at or
 * above a fraction for a time, calls back; dropping below starts the wait again.
 */
public final class ImpressionTracker {
  private static final long CHECK_INTERVAL_MS = 100L;
  private static final Map<View, Runnable> checks = new WeakHashMap<>();

  public interface ImpressionCallback {
    void onVisible();

    void onImpression();
  }

  /** Starts watching the view, replacing any watch already on it. */
  public static void start(View view, long ms, float fraction, ImpressionCallback callback) {
    // Dropping any earlier check first keeps at most one check looping per view.
    stop(view);
    Runnable check = new Runnable() {
      // -1 means not at or above the fraction; a first visible check only starts the wait.
      private long visibleSince = -1L;

      @Override public void run() {
        long now = SystemClock.uptimeMillis();
        if (visibleShare(view) < fraction) {
          visibleSince = -1L;
        } else if (visibleSince < 0L) {
          visibleSince = now;
        }
        // Fires again on every later check until stop is called for this view.
        if (visibleSince >= 0L && now - visibleSince >= ms) {
          callback.onVisible();
          callback.onImpression();
        }
        // A stopped or replaced check no longer matches the map entry, so it does not post itself
        // again.
        if (checks.get(view) == this) {
          view.postDelayed(this, CHECK_INTERVAL_MS);
        }
      }
    };
    checks.put(view, check);
    view.post(check);
  }

  public static void stop(View view) {
    Runnable check = checks.remove(view);
    if (check != null) {
      view.removeCallbacks(check);
    }
  }

  private static float visibleShare(View view) {
    Rect visible = new Rect();
    // Area as float, so width times height cannot overflow int; a zero-size view counts as unseen.
    float area = (float) view.getWidth() * view.getHeight();
    if (area == 0f || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
      return 0f;
    }
    // A 1000 x 200 view with 1000 x 100 on screen gives 0.5.
    return visible.width() * (float) visible.height() / area;
  }

  private ImpressionTracker() {
  }
}
