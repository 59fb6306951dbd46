/*
 * Checked exception for account operations that carries a numeric code, a public payLoad string,
 * and the usual message and cause.
 */
package com.bilibili.lib.account;

/**
 * 账号相关异常信息
 */
public class AccountException extends Exception {

    final private int code;

    public String payLoad;

    AccountException(int code) {
        this(code, null, null);
    }

    public int code() {
        return code;
    }


    AccountException(Throwable cause) {
        // Code is 0 when only a cause is given.
        this(0, null, cause);
    }

    AccountException(int code, Throwable cause) {
        // Copies the cause's message, so a null cause throws NullPointerException here.
        this(code, cause.getMessage(), cause);
    }

    public AccountException(int code, String message) {
        this(code, message, null);
    }

    public AccountException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
