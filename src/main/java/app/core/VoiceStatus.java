package app.core;

/**
 * Where a voice interaction is: listening started, ended, or cancelled.
 */
public enum VoiceStatus {
    START,
    END,
    CANCEL
}
