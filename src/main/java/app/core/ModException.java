package app.core;

/**
 * A mod manager failure with its error code (the code a failed update reports to its observers).
 */
public class ModException extends Exception {

    private final int code;

    public ModException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ModException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
