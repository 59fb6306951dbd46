package app.core;

public class NativeLibraryLoader implements NativeLoaderDelegate {
  @Override
  public boolean loadLibrary(final String name, final int flags) {
    System.loadLibrary(name);
      return true ;
  }
}
