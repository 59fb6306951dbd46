package app.core;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads a native library by name; where the system can't (a library the installer didn't unpack),
 * copies it out of the APK into the app's "lib" folder and loads that copy. A load that fails
 * throws UnsatisfiedLinkError, or with a listener tells it onError.
 */
public class ReLinkerInstance {
    private final Context context;
    private final ReLinker.LoaderDelegate delegate;
    private final ReLinker.LibraryInstaller installer = new ApkLibraryInstaller();
    private final Set<String> loadedLibraries = new HashSet<>();
    private boolean recopy;

    ReLinkerInstance(Context context, ReLinker.LoaderDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /** Copies libraries out of the APK again even where a copy is already there. */
    public ReLinkerInstance configure() {
        recopy = true;
        return this;
    }

    /** Loads synchronously without a listener; with one, on a thread of its own, telling it how it went. */
    public void loadLibrary(final String library, final String version, final ReLinker.InstallListener listener) {
        if (listener == null) {
            load(library, version);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    load(library, version);
                } catch (UnsatisfiedLinkError | RuntimeException e) {
                    listener.onError(e);
                    return;
                }
                listener.onSuccess();
            }
        }, "ReLinker-" + library).start();
    }

    private void load(String library, String version) {
        if (library == null || library.isEmpty()) {
            throw new IllegalArgumentException("Given library is either null or empty");
        }
        synchronized (loadedLibraries) {
            if (loadedLibraries.contains(library) && !recopy) {
                return;
            }
        }
        try {
            delegate.loadLibrary(library);
        } catch (UnsatisfiedLinkError systemFailure) {
            String mappedName = delegate.mapName(library);
            File copy = new File(context.getDir("lib", Context.MODE_PRIVATE), version == null ? mappedName : mappedName + "." + version);
            if (!copy.exists() || recopy) {
                installer.install(context, delegate.getAbis(), mappedName, copy, this);
            }
            delegate.prepare(copy.getAbsolutePath());
        }
        synchronized (loadedLibraries) {
            loadedLibraries.add(library);
        }
    }
}
