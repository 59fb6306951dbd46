package app.core;

/** A file whose ZIP end records or APK Signing Block are malformed. */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
