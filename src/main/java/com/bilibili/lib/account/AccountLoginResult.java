package com.bilibili.lib.account;

/**
 * The outcome of a password sign-in handed to the caller; callers read nothing of it.
 */
public class AccountLoginResult {
}
