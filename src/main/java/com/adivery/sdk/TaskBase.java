package com.adivery.sdk;

/**
 * Base of the SDK's tasks. {@code status} turns negative once the task is done;
 * {@link Integer#MIN_VALUE} marks a failed task.
 */
public abstract class TaskBase<T> {
  public volatile int status;
  public Throwable exception;

  /** Fails a task that is not yet done, keeping the throwable, and answers its status. */
  public synchronized int tryFail(Throwable failure) {
    // Only a task not yet done (status >= 0) is failed; a done or failed task keeps its status and
    // throwable.
    if (status >= 0) {
      exception = failure;
      status = Integer.MIN_VALUE;
    }
    return status;
  }

  public abstract boolean cancelTask();

  public abstract void propagateException(Throwable failure);

  public abstract T getResult();
}
