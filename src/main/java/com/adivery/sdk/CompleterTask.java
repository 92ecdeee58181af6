/*
 * Base for tasks that do their work in runTask and link to a parent through next, pushing a
 * failure up that chain of parents.
 */
package com.adivery.sdk;

import sun.misc.Unsafe;

public abstract class CompleterTask<T> extends TaskBase<T> {
  public static final Unsafe unsafe;
  public CompleterTask<?> next;

  public volatile int h;

  @Override // com.adivery.sdk.TaskBase
  public final boolean cancelTask() {
    runTask();
    return false;
  }

  @Override // com.adivery.sdk.TaskBase
  public void propagateException(Throwable failure) {
    CompleterTask<?> task = this;
    CompleterTask<?> source = task;
    // Walk up the completer chain while each link accepts the exception
    while (task.tryPropagate(failure, source)) {
      CompleterTask<?> parent = task.next;
      // The walk stops at the root, at a parent whose status is negative, or when tryFail returns
      // anything but Integer.MIN_VALUE; tryPropagate accepts every step unless a subclass
      // overrides it.
      if (parent == null || parent.status < 0 || parent.tryFail(failure) != Integer.MIN_VALUE) {
        return;
      }
      source = task;
      task = parent;
    }
  }

  public boolean tryPropagate(
      Throwable failure,
      CompleterTask<?> source
  ) {
    return true;
  }

  @Override // com.adivery.sdk.TaskBase
  public T getResult() {
    return null;
  }

  public abstract void runTask();

  static {
    unsafe = UnsafeAccess.UNSAFE;
    try {
      // A missing h field turns into an ExceptionInInitializerError when the class loads.
      unsafe.objectFieldOffset(CompleterTask.class.getDeclaredField("h"));
    } catch (
        Exception e
    ) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
