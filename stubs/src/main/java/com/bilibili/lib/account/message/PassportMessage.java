// Stand-in for the account library's message of a sign-in state change (type 1 signed in, 2 signed out,
// 3 token invalid, 4 token refreshed, 5 personal mode) and the process that sent it.
package com.bilibili.lib.account.message;

import android.os.Process;

public class PassportMessage {
    public final int type;
    public final int pid;

    public PassportMessage(int type, int pid) {
        this.type = type;
        this.pid = pid;
    }

    public static PassportMessage obtain(int type) {
        return new PassportMessage(type, Process.myPid());
    }
}
