package app.core;

/**
 * A log file to upload is missing, not a file, or holds no log.
 */
public class InvalidLogFileException extends Exception {
    public InvalidLogFileException() {
        super("invalid log file");
    }
}
