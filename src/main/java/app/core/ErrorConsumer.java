package app.core;

/**
 * Takes one value handed on by a stats query or upload.
 */
interface ErrorConsumer {
    void accept(Object value);
}
