/*
 * Static entry point for loading native libraries. init stores the context, and each later load or
 * newLoader call builds a new ReLinkerInstance from that context and a session from the shared
 * loader strategy. Any call made before init throws IllegalStateException.
 */
package app.core;

import android.content.Context;

import java.io.File;

public class ReLinker {

  private static Context context;

  private static LoaderStrategy.SessionProvider libraryLoader;

  static {
    libraryLoader = new DefaultLoaderStrategy();
  }

  private static void checkInitialized() {
    if (context == null) {
      throw new IllegalStateException("ReLinker.init() must be called first!");
    }
  }

  public static void init(Context context) {
    // Static, so each call replaces the context stored by an earlier one.
    ReLinker.context = context;
  }

  public static void loadLibrary2(String library) {
    loadWithListener(library, null, null);
  }

  /**
   * A fresh instance per call; version and the listener may be null, as loadLibrary2 passes them.
   */
  public static void loadWithListener(
      String library, String version, InstallListener listener) {
    checkInitialized();
    new ReLinkerInstance(context, libraryLoader.get()).loadLibrary(library, version, listener);
  }

  /**
   * Unlike loadWithListener, this loads nothing itself and returns the configured instance to the
   * caller.
   */
  public static ReLinkerInstance newLoader() {
    checkInitialized();
    final ReLinkerInstance loader = new ReLinkerInstance(context, libraryLoader.get());
    loader.configure();
    return loader;
  }

  public interface InstallListener {
    void onError(Throwable th);

    void onSuccess();
  }

  public interface LibraryInstaller {
    void install(
      Context context, String[] strArr, String str, File file, ReLinkerInstance reLinkerInstance);
  }

  public interface LoaderDelegate {
    String[] getAbis();

    void loadLibrary(String str);

    String mapName(String str);

    String mapPath(String str);

    void prepare(String str);
  }

  public interface Logger {
    void log(String str);
  }
}
