package app.core;

/**
 * Errors that must not be caught and collected.
 */
final class ErrorHandler {
    private ErrorHandler() {
    }

    /** Rethrows [t] when the VM cannot go on after it. */
    static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
