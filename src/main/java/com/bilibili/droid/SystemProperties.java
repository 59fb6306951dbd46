/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class, resolving its get(String) method once when this class loads. Neither reader throws:
 * getProperty falls back to an empty string and getPropertyOrDefault to the caller's default
 * whenever the class or method is unavailable or the call fails.
 */
package com.bilibili.droid;

import androidx.annotation.NonNull;

import com.bilibili.commons.StringUtils;

import java.lang.reflect.Method;

public class SystemProperties {
  /**
   * Null when the class or the method cannot be found; both readers check for this before invoking
   * it.
   */
  private static final Method getMethod = findGetMethod(loadClass("android.os.SystemProperties"));

  static {
    findSetMethod(loadClass("android.os.SystemProperties"));
  }

  @NonNull
  public static String getProperty(String key) {
    if (getMethod == null) {
      return "";
    }
    try {
      Object value = getMethod.invoke(null, key);
      if (value == null) {
        value = "";
      }
      // The value is trimmed, so " x " comes back as "x".
      return StringUtils.trimToEmpty(value.toString());
    } catch (Exception e) {
      return "";
    }
  }

  public static String getPropertyOrDefault(String key, String defaultValue) {
    if (getMethod == null) {
      return defaultValue;
    }
    try {
      // trimToNull turns a blank value into null, so a property set to "  " yields defaultValue. A
      // non-String result fails the cast and also falls back to the default.
      return StringUtils.defaultString(StringUtils.trimToNull((String) getMethod.invoke(null, key)), defaultValue);
    } catch (Exception ignored) {

    }
    return defaultValue;
  }

  private static Class<?> loadClass(String className) {
    try {
      Class cls = Class.forName(className);
      if (cls != null) {
        return cls;
      }
      throw new ClassNotFoundException();
    } catch (ClassNotFoundException e) {
      try {
        // Retries through the system class loader. If that also fails, the method returns null,
        // which findGetMethod turns into a null method.
        return ClassLoader.getSystemClassLoader().loadClass(className);
      } catch (ClassNotFoundException ignored) {

      }
    }
    return null;
  }

  private static Method findGetMethod(Class<?> clazz) {
    if (clazz == null) {
      return null;
    }
    try {
      return clazz.getMethod("get", String.class);
    } catch (Exception e) {
      return null;
    }
  }

  private static Method findSetMethod(Class<?> clazz) {
    if (clazz == null) {
      return null;
    }
    try {
      return clazz.getMethod("set", String.class, String.class);
    } catch (Exception e) {
      return null;
    }
  }
}
