package com.bilibili.lib.passport;

/**
 * The reply to an app authorisation; its callers read nothing of it.
 */
public class AuthorizeCode {
}
