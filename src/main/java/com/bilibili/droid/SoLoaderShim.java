package com.bilibili.droid;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * 模拟so加载
 * Use the handler to override the loading mechanism for libraries
 */
public class SoLoaderShim {

  /**
   * Volatile so a handler installed on one thread is seen by loads made on any other thread.
   */
  private static volatile SoLoaderHandler handler = new DefaultSoLoader();

  /**
   * Interface to allow the library loading mechanism to be customized.
   */
  public interface SoLoaderHandler {

    /**
     * Load the given library. Implement this if you have custom library loading.
     */
    void loadLibrary(String libName);

    /**
     * Find the given library, if possible. If it's found, return an
     * appropriate {@link File} object. If it can't be found, return null.
     */
    @Nullable
    File findLibrary(String libName);
  }

  public static class DefaultSoLoader implements SoLoaderHandler {

    @Override
    public void loadLibrary(String libName) {
      // Throws UnsatisfiedLinkError if the library cannot be found; the name "foo" resolves to
      // libfoo.so.
      System.loadLibrary(libName);
    }

    @Nullable
    @Override
    public File findLibrary(String libName) {
      // The default loader reports no location for any library.
      return null;
    }
  }

  public static void setHandler(SoLoaderHandler handler) {
    // Rejecting null keeps loadLibrary and findLibrary from ever calling through a null handler.
    if (null == handler) {
      throw new NullPointerException("Handler cannot be null");
    }
    SoLoaderShim.handler = handler;
  }

  public static void loadLibrary(String libName) {
    handler.loadLibrary(libName);
  }

  @Nullable
  public static File findLibrary(String libName) {
    return handler.findLibrary(libName);
  }

  /**
   * Installs a handler that loads nothing and finds no library.
   */
  public static void setInTestMode() {
    setHandler(new SoLoaderHandler() {
      @Override
      public void loadLibrary(String libName) {

      }

      @Nullable
      @Override
      public File findLibrary(String libName) {
        return null;
      }
    });
  }
}
