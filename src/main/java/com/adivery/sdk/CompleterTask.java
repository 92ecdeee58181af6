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
  public void propagateException(java.lang.Throwable step) {
    CompleterTask completer = this;
    CompleterTask completer2 = completer;
    // Walk up the completer chain while each link accepts the exception
    while (completer.tryPropagate(step, completer2)) {
      CompleterTask completer3 = completer.next;
      if (completer3 == null || completer3.status < 0 || completer3.tryFail(step) != Integer.MIN_VALUE) {
        return;
      }
      completer2 = completer;
      completer = completer3;
    }
  }

  public boolean tryPropagate(
      java.lang.Throwable th,
      CompleterTask<?> completer
  ) {
    return true;
  }

  @Override // com.adivery.sdk.TaskBase
  public T getResult() {
    return null;
  }

  public abstract void runTask();

  static {
    // Looks up the offset of h when the class loads; if the field cannot be found, class init
    // fails with ExceptionInInitializerError.
    Unsafe unsafe2 = UnsafeAccess.UNSAFE;
    unsafe = unsafe2;
    try {
      unsafe2.objectFieldOffset(CompleterTask.class.getDeclaredField("h"));
    } catch (
        Exception e
    ) {
      throw new ExceptionInInitializerError(e);
    }
  }
}
