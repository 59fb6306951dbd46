package app.core;

/**
 * A JS bridge call that can't be served, with the code the page gets for it.
 */
public class JsBridgeException extends Exception {
    private final int code;

    public JsBridgeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
