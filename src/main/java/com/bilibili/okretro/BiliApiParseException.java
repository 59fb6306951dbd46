package com.bilibili.okretro;

/**
 * A response body that could not be parsed; the cause is the parser's error.
 */
public class BiliApiParseException extends RuntimeException {
    public BiliApiParseException(Throwable cause) {
        super(cause);
    }
}
