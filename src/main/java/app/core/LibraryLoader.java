package app.core;

/**
 * Loads native libraries by name or by path.
 */
final class LibraryLoader {
    private LibraryLoader() {
    }

    /** The platform's side of loading: which ABIs it runs, how a name maps to a file, the load itself. */
    interface Delegate {
        String[] supportedAbis();

        String mapLibraryName(String libName);

        String unmapLibraryName(String libFileName);

        void loadPath(String path);

        void loadLibrary(String libName);
    }
}
