// Stand-in for the account library's message center: a posted message reaches the listener of every process of
// the app, this one included, as a broadcast kept inside the package.
package com.bilibili.lib.account.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class PassportMessageCenter {
    private static final String ACTION = "com.bilibili.lib.account.PASSPORT_MESSAGE";

    public interface OnMessageListener {
        void onPassportMessage(PassportMessage message);
    }

    private final Context context;

    public PassportMessageCenter(Context context) {
        this.context = context;
    }

    public void register(final OnMessageListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onPassportMessage(new PassportMessage(intent.getIntExtra("type", 0), intent.getIntExtra("pid", 0)));
            }
        };
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    public void post(PassportMessage message) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("type", message.type).putExtra("pid", message.pid));
    }
}
