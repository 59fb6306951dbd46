package app.core;

import android.content.Context;

import com.bilibili.lib.account.BiliAccount;
import com.galrator.tv.yst.ui.account.AccountHelper;

import bolts.Task;

/**
 * What the app's sign-in paths do once a token is stored (QR sign-in, cast sign-in): the
 * account's TV membership is fetched, in the background.
 */
final class AccountSync {
    private AccountSync() {
    }

    static void sync(Context context) {
        BiliAccount account = BiliAccount.get(context);
        String accessKey = account.getAccessKey();
        Task.callInBackground(() -> AccountHelper.INSTANCE.requestForAccountInfoByTvVip(account, accessKey));
    }
}
