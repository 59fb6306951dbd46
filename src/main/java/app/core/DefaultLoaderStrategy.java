package app.core;

/**
 * The system's loading: the device's ABIs, System.mapLibraryName, System.loadLibrary and
 * System.load (NativeLibraryDelegate).
 */
final class DefaultLoaderStrategy implements LoaderStrategy.SessionProvider {
    @Override
    public ReLinker.LoaderDelegate get() {
        final LibraryLoader.Delegate system = new NativeLibraryDelegate();
        return new ReLinker.LoaderDelegate() {
            @Override
            public String[] getAbis() {
                return system.supportedAbis();
            }

            @Override
            public void loadLibrary(String name) {
                system.loadLibrary(name);
            }

            @Override
            public String mapName(String name) {
                return system.mapLibraryName(name);
            }

            @Override
            public String mapPath(String fileName) {
                return system.unmapLibraryName(fileName);
            }

            @Override
            public void prepare(String path) {
                system.loadPath(path);
            }
        };
    }
}
