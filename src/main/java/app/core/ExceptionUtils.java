package app.core;

/**
 * Helpers for rethrowing and inspecting exceptions.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * Rethrows an unchecked throwable as it is and wraps a checked one; declared to return so that
     * callers can write {@code throw ExceptionUtils.propagate(e)}.
     */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new RuntimeException(t);
    }

    /** The innermost cause of t, or t itself when it has none. */
    public static Throwable getRootCause(Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }
}
