package app.core;

/**
 * Where ReLinker's loaders get the platform's side of loading from.
 */
final class LoaderStrategy {
    private LoaderStrategy() {
    }

    interface SessionProvider {
        ReLinker.LoaderDelegate get();
    }
}
