package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bilibili.api.utils.JsonUtils;
import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.lib.account.model.AccountCookie;

/**
 * The signed-in session's cookies (and the profile they came with), as JSON in the
 * "bili.passport.account" prefs, shared by the app's processes.
 */
public class AccountInfoStorage {
    private static final String KEY = "account_cookie";

    private SharedPreferencesHelper prefs(Context context) {
        return new SharedPreferencesHelper(context, "bili.passport.account", true);
    }

    @Nullable
    public AccountCookie read(Context context) {
        return JsonUtils.parseObject(prefs(context).optString(KEY, null), AccountCookie.class, true);
    }

    public void save(AccountCookie cookie, Context context) {
        prefs(context).setString(KEY, JSON.toJSONString(cookie));
    }

    public void clear(Context context) {
        prefs(context).remove(KEY);
    }
}
