package app.core;

/**
 * Turns a collected error into something that can be thrown unchecked.
 */
final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /** Throws [error] when it is an Error; returns it when unchecked, else wrapped. */
    static RuntimeException wrapOrThrow(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
