// Stand-in for the account library's entry of the account history list.
package com.bilibili.lib.account.model;

public class AccountBean {
    public final AccountInfo accountInfo;
    public boolean isCurrentAccount;

    public AccountBean(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
