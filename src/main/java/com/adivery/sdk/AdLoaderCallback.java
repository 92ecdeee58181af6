package com.adivery.sdk;

/** One ad loader: {@link #startLoad()} runs the load that a subclass supplies. */
public abstract class AdLoaderCallback {
  public abstract boolean isCancelled();

  public abstract void onLoadStart();

  public abstract void onLoad();

  /** Starts a load unless the loader is cancelled. */
  public void startLoad() {
    // A cancelled loader runs neither step; otherwise onLoadStart always comes before onLoad.
    if (isCancelled()) return;
    onLoadStart();
    onLoad();
  }

  /** Where a load ends well; a subclass may take it up. */
  public void onLoadSucceeded() {
  }

  /** Where a load ends in failure; a subclass may take it up. */
  public void onLoadFailed() {
  }
}
