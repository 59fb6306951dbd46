/*
 * Carries a numeric passport error code and an optional payload alongside the usual message and
 * cause. Constructors given no code use -1. isTokenInvalid treats -101, -2 and 61000 as codes that
 * invalidate the session.
 */
package com.bilibili.lib.passport;

public class BiliPassportException extends Exception {
    public int code;
    public String payLoad;

    public BiliPassportException(int code) {
        this(code, (Throwable) null);
    }

    public BiliPassportException(Throwable e) {
        this(-1, e);
    }

    public BiliPassportException(String msg) {
        this(-1, msg);
    }

    public BiliPassportException(int code, Throwable cause) {
        this(code, cause != null ? cause.getMessage() : null, cause);
    }

    public BiliPassportException(int code, String detailMessage) {
        this(code, detailMessage, null);
    }

    /**
     * Every other constructor ends here, so code is always set.
     */
    public BiliPassportException(int code, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.code = code;
    }


    /**
     * @return 令牌错误
     */
    public boolean isTokenInvalid() {
        return code == -101 || code == -2 || code == 61000;
    }
}
