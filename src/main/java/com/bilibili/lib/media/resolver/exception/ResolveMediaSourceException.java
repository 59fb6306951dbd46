/*
 * Resolve failure that carries an MR_RESOLVE_ERROR_* code and an HTTP status. getMessage prefixes
 * the code only when it is non-zero. InvalidCodeException is a variant whose message is the
 * invalid code itself, under code -8.
 */
package com.bilibili.lib.media.resolver.exception;

import java.net.HttpURLConnection;

public class ResolveMediaSourceException extends ResolveException {

    //参数
    public static final int MR_RESOLVE_ERROR_PARAMS = -1;

    //解析器创建
    public static final int MR_RESOLVE_ERROR_CREATE_RESOLVER = -2;

    //解析失败
    public static final int MR_RESOLVE_ERROR_RESOLVE = -3;

    //三方解析失败
    public static final int MR_RESOLVE_ERROR_RESOLVE_THIRD = -4;

    //接口http请求错误
    public static final int MR_RESOLVE_ERROR_RESOLVE_HTTP = -5;

    //返回的format有错
    public static final int MR_RESOLVE_ERROR_RESOLVE_FORMAT = -6;

    //返回的durls为空
    public static final int MR_RESOLVE_ERROR_RESOLVE_DURLS = -7;

    //返回的invalid code
    private static final int MR_RESOLVE_ERROR_RESOLVE_INVALID_CODE = -8;

    //返回的format不匹配
    public static final int MR_RESOLVE_ERROR_FORMAT_NOT_MATCHED = -9;

    //返回的未知 quality
    public static final int MR_RESOLVE_ERROR_UNKNOWN_QUALITY = -10;

    /**
     * Code 0 means "no code set", and the HTTP status defaults to 200. Constructors that do not
     * take these values keep the defaults.
     */
    private int mCode = 0;
    private int mHttpCode = HttpURLConnection.HTTP_OK;

    /**
     * Leaves the code at 0, so getMessage returns the inherited message without a prefix.
     */
    public ResolveMediaSourceException(Throwable cause) {
        super(cause);
    }

    public ResolveMediaSourceException(String detailMessage, int code) {
        super(detailMessage);
        mCode = code;
    }

    public ResolveMediaSourceException(String detailMessage, int httpCode, int code) {
        super(detailMessage);
        mCode = code;
        mHttpCode = httpCode;
    }

    @Override
    public int getCode() {
        return mCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    @Override
    public String getMessage() {
        // For example, code -7 with message "empty" gives "-7:empty". With code 0 the message is
        // returned unchanged.
        if (mCode != 0) {
            String msg = super.getMessage();
            if (msg == null) {
                msg = "";
            }
            return mCode + ":" + msg;
        } else {
            return super.getMessage();
        }
    }

    /**
     * Uses the invalid code as the message and -8 as the code. For example, invalidCode 404 gives
     * the message "-8:404", and getInvalidCode returns 404.
     */
    public static class InvalidCodeException extends ResolveMediaSourceException {

        private int invalidCode;

        public InvalidCodeException(int invalidCode) {
            super(invalidCode + "", MR_RESOLVE_ERROR_RESOLVE_INVALID_CODE);

            this.invalidCode = invalidCode;
        }

        public int getInvalidCode() {
            return invalidCode;
        }
    }
}
