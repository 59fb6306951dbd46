/*
 * Resolve failure that carries one of the numeric RESOLVE_JSON_* codes. getCode returns that code,
 * and getMessage puts it in front of the message.
 */
package com.bilibili.lib.media.resolver.exception;

public class ResolveJsonException extends ResolveException {

    public static final int RESOLVE_JSON_NULL = 1;
    public static final int RESOLVE_JSON_NOT_PLAYABLE = 2;
    public static final int RESOLVE_JSON_VOD_INDEX_EMPTY = 3;
    public static final int RESOLVE_JSON_EXCEPTION = 4;
    private int mCode;

    public ResolveJsonException(Throwable cause, int res) {
        super(cause);
        mCode = res;
    }

    public ResolveJsonException(String detailMessage, int res) {
        super(detailMessage);
        mCode = res;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    /**
     * The code is always prefixed. For example, code 3 with a null message gives "3:".
     */
    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if (msg == null) {
            msg = "";
        }
        return mCode + ":" + msg;
    }
}
