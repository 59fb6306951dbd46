package com.bilibili.lib.account;

/**
 * The outcome of a password sign-in handed to the caller: the access key, the per-app tokens and
 * the status and message of the reply.
 */
public class AccountLoginResult {
    public String accessKey;
    public String appIdTokens;
    public int resultCode;
    public String errorMsg;
}
