/*
 * Reads the JVM's private Unsafe singleton by reflection once, at class initialization. A failed
 * lookup becomes ExceptionInInitializerError, so every later use of the class fails.
 */
package com.adivery.sdk;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/** Holds the JVM's {@link Unsafe} instance. */
public final class UnsafeAccess {
  public static final Unsafe UNSAFE;

  static {
    try {
      Field field = Unsafe.class.getDeclaredField("theUnsafe");
      field.setAccessible(true);
      UNSAFE = (Unsafe) field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private UnsafeAccess() {
  }
}
