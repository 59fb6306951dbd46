package com.bilibili.api;

/**
 * A response whose body code is not 0: mCode holds the server's code, the message its message.
 */
public class BiliApiException extends Exception {
    public int mCode;

    public BiliApiException(int code) {
        mCode = code;
    }

    public BiliApiException(int code, String message) {
        super(message);
        mCode = code;
    }

    public BiliApiException(Throwable cause) {
        super(cause);
    }
}
