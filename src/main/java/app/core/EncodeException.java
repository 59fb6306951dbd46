package app.core;

/**
 * A batch of events that could not be encoded: the error code and how many events it held.
 */
public class EncodeException extends Exception {
    private final int code;
    private final int count;

    public EncodeException(int code, String message, int count) {
        super(message);
        this.code = code;
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }
}
