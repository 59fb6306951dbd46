/*
 * A checked exception that carries a message. The JSON constructor keeps only the JSONException's
 * toString text, not the exception itself as the cause.
 */
package tv.danmaku.danmaku.external.comment;

import org.json.JSONException;

public final class CommentException extends Exception {

    private static final long serialVersionUID = 7349228166377147140L;

    public CommentException(String message) {
        super(message);
    }

    public CommentException(final JSONException e) {
        super(e.toString());
    }
}
