// Stand-in for the account library's observer of sign-in topics.
package com.bilibili.lib.account.subscribe;

public interface PassportObserver {
    void onChange(Topic topic);
}
