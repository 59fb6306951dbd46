/*
 * Checked exception for danmaku failures, built either from a message or by wrapping an underlying
 * cause.
 */
package tv.danmaku.danmaku;

public class DanmakuException extends Exception {
    private static final long serialVersionUID = 3776799643468146601L;

    public DanmakuException(Throwable cause) {
        super(cause);
    }

    public DanmakuException(String msg) {
        super(msg);
    }
}
