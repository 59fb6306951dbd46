// Stand-in for the account library's reply to a registration or password reset; its callers read nothing of it.
package com.bilibili.lib.account.model;

public class SignInResult {
}
