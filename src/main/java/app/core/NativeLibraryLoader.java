/*
 * Native-loader delegate that hands each library load to System.loadLibrary, ignoring flags, and
 * reports success unless that call throws.
 */
package app.core;

import com.facebook.soloader.nativeloader.NativeLoaderDelegate;

public class NativeLibraryLoader implements NativeLoaderDelegate {
  @Override
  public boolean loadLibrary(final String name, final int flags) {
    System.loadLibrary(name);
      return true ;
  }

  @Override
  public String getLibraryPath(final String libName) {
    // System.loadLibrary resolves the path itself; none is known here.
    return null;
  }

  @Override
  public int getSoSourcesVersion() {
    // Always reports version 0.
    return 0;
  }
}
