/*
 * Holds a plugin operation's outcome: the boolean constructor sets the flag, while the Throwable
 * constructor always records failure with its cause.
 */
package tv.danmaku.player.plugin;

public class PluginResult {

    private Throwable exception;
    private boolean success = false;

    public PluginResult(boolean isSuccess) {
        this.success = isSuccess;
    }

    public PluginResult(Throwable e) {
        this.success = false;
        this.exception = e;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccess() {
        return success;
    }
}
