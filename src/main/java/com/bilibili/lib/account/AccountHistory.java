/*
 * Keeps one process-wide history of signed-in sessions in the bili.multi.account preferences, each
 * stored as AES-encrypted, Base64-encoded JSON under keys 0, 1, 2… in oldest-to-newest order. The
 * constructor reads that store, falling back to the passport's current token when the store is
 * empty. It then copies the list into a startup snapshot and restores tourist credentials from
 * bili.guest.id into BiliConfig. A SIGN_IN subscription made in get adds the active session on
 * every sign-in, and addAccount caps the list at three. Switching, deleting and verifying find
 * entries by member id, and each change after loading is followed by saveAccounts.
 */
package com.bilibili.lib.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.bilibili.api.BiliConfig;
import com.bilibili.api.utils.JsonUtils;
import com.bilibili.base.BiliContext;
import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.lib.account.model.AccountBean;
import com.bilibili.lib.account.model.AccountInfo;
import com.bilibili.lib.account.model.LoginResult;
import com.bilibili.lib.account.model.LoginSession;
import com.bilibili.lib.account.subscribe.PassportObserver;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.lib.passport.AccessToken;
import com.bilibili.lib.passport.AccountVerifyHelper;
import com.bilibili.lib.passport.BiliPassport;
import com.bilibili.lib.passport.BiliPassportException;
import com.bilibili.lib.passport.LoginParamsInterceptor;
import com.bilibili.lib.passport.OpenIdStore;
import com.bilibili.nativelibrary.LibBili;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public class AccountHistory {
    /**
     * Source of the active token; entries are compared with it to mark or act on the current
     * session.
     */
    private final BiliPassport passport;
    /**
     * Used only by saveTouristId, to call fetchOpenId after tourist credentials are written.
     */
    private OpenIdStore passportNotifier;

    /**
     * Supplies AccountInfo by member id for the history lists; sessions without cached info are
     * left out of those lists.
     */
    private final AccountInfoCache accountInfoCache;

    private SharedPreferences multiAccountPrefs;
    private SharedPreferences guestPrefs;
    private static AccountHistory instance;


    /**
     * Ordered oldest first, newest last; mirrored to multiAccountPrefs by saveAccounts.
     */
    private ArrayList<LoginSession> accountList = new ArrayList<>();
    /**
     * Snapshot of accountList taken once in loadAccounts; never persisted, and emptied by
     * verifyTokenAndShowDialog.
     */
    private ArrayList<LoginSession> temporaryAccountList = new ArrayList<>();

    /**
     * Reverses encodeAccount: Base64-decode, AES-decrypt with the app key, then parse the UTF-8
     * JSON as a LoginSession. Any failure is logged and yields null, so one corrupt entry is
     * skipped instead of aborting the whole load.
     */
    private LoginSession decodeAccount(String input) {
        if (input != null) {
            try {
                byte[] decrypted = LibBili.aesDecrypt(BiliConfig.getAppKey(), Base64.decode(input, Base64.NO_WRAP));
                if (decrypted != null) {
                    return JsonUtils.parseObject(new String(decrypted, "UTF-8"), LoginSession.class, true);
                }
            } catch (Exception e) {
                BLog.w("AccountHistory", "error occurred on decrypt token", e);
            }
        }
        return null;
    }

    /**
     * Serializes the session with fastjson, encrypts it with the app key and Base64-encodes it
     * without line breaks. Returns null for null input or an InvalidKeyException; saveAccounts
     * drops such entries.
     */
    private String encodeAccount(LoginSession data) {
        if (data != null) {
            SerializeConfig config = new SerializeConfig(true);

            byte[] raw = JSON.toJSONBytes(data, config);
            try {
                byte[] encrypted = LibBili.aesEncrypt(BiliConfig.getAppKey(), raw);
                return Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (InvalidKeyException ignored) {
            }
        }
        return null;
    }

    private void loadAccounts() {
        Map<String, ?> map = multiAccountPrefs.getAll();
        if (map != null && !map.isEmpty()) {
            // Keys are read by index because saveAccounts writes them as 0..n-1 in list order, so
            // this loop restores oldest-to-newest order. A missing or undecodable index is
            // skipped.
            for (int i = 0; i < map.size(); i++) {
                Object object = map.get(String.valueOf(i));
                if (object instanceof String) {
                    String token = (String) object;
                    LoginSession loginSession = decodeAccount(token);
                    if (loginSession != null) {
                        accountList.add(loginSession);
                    }
                }
            }
        }

        // With no usable history, the passport's current login is seeded in through addAccount,
        // which also writes it to the store.
        if (accountList.isEmpty()) {
            AccessToken accessToken = passport.loadAccessToken();
            if (accessToken != null) {
                addAccount(new LoginSession(accessToken, passport.loadAccountCookie()));
            }
        }
        // Taken after the fallback, so the snapshot includes a seeded session.
        temporaryAccountList.addAll(accountList);

        BLog.i("AccountHistory", "getMultiAccount accountList: " + accountList);
        BLog.i("AccountHistory", "getMultiAccount callTvVerifyToken: " + temporaryAccountList);
    }




    /**
     * Lazy singleton. The SIGN_IN observer is registered only when the instance is first built, so
     * each sign-in is recorded once; the callback keeps the context from that first call.
     */
    public static synchronized AccountHistory get(Context context) {
        if (instance == null) {
            instance = new AccountHistory(context);
            BiliAccount biliAccount = BiliAccount.get(context);
            biliAccount.subscribe(Topic.SIGN_IN, new PassportObserver() {
                @Override
                public void onChange(Topic topic) {
                    BiliAccount biliAccount = BiliAccount.get(context);
                    // Pairs the passport's new token with BiliAccount's cookie; addAccount moves
                    // an existing equal session to the newest position instead of duplicating it.
                    instance.addAccount(new LoginSession(instance.passport.loadAccessToken(), biliAccount.getAccountCookie()));
                }
            });
        }
        return instance;
    }

    private AccountHistory(Context context) {
        // Both preference files and the passport must be ready before loadAccounts, because its
        // fallback reads the passport and addAccount writes the store.
        multiAccountPrefs = new SharedPreferencesHelper(context, "bili.multi.account", true).getSharedPreferences();
        guestPrefs = new SharedPreferencesHelper(context, "bili.guest.id", true).getSharedPreferences();
        passport = BiliPassport.get(context);
        accountInfoCache = new AccountInfoCache(context);
        passportNotifier = new OpenIdStore();
        loadAccounts();
        loadTouristId();
    }

    /**
     * Copies touristId and touristAccessKey into BiliConfig only when they are non-empty, leaving
     * the existing BiliConfig values otherwise. The log prints "***" in place of a non-empty
     * access key.
     */
    private void loadTouristId() {
        Map<String, ?> map = guestPrefs.getAll();
        if (map != null && !map.isEmpty()) {
            for (int i = 0; i < map.size(); i++) {
                Object touristId = map.get("touristId");
                if (!TextUtils.isEmpty((String) touristId) && touristId instanceof String) {
                    BiliConfig.touristId = (String) touristId;
                }

                Object touristAccessKey = map.get("touristAccessKey");
                if (!TextUtils.isEmpty((String) touristAccessKey) && touristAccessKey instanceof String) {
                    BiliConfig.touristAccessKey = (String) touristAccessKey;
                }
            }
        }
        BLog.i("AccountHistory", "getTouristId: " + BiliConfig.touristId + " getTouristAccessKey:"
                + (TextUtils.isEmpty(BiliConfig.touristAccessKey) ? BiliConfig.touristAccessKey : "***"));
    }

    /**
     * Uses AccessToken.equals against the passport's current token; false when nobody is signed
     * in.
     */
    private boolean isCurrentToken(LoginSession account) {
        AccessToken accessToken = passport.loadAccessToken();
        return accessToken != null && accessToken.equals(account.accessToken);
    }


    private void saveAccounts() {
        // Encodes everything first, then clears and rewrites in one editor, so the store always
        // holds contiguous keys 0..n-1 even when an entry fails to encode. apply() writes
        // asynchronously.
        ArrayList<String> cloudKeys = new ArrayList<>();
        for (LoginSession account : accountList) {
            String string = encodeAccount(account);
            if (!TextUtils.isEmpty(string)) {
                cloudKeys.add(string);
            }
        }

        SharedPreferences.Editor editor = multiAccountPrefs.edit();
        editor.clear();
        for (int i = 0; i < cloudKeys.size(); i++) {
            editor.putString(String.valueOf(i), cloudKeys.get(i));
        }
        editor.apply();
    }


    /**
     * Matching relies on LoginSession equality. An existing session is moved to the end. A new one
     * evicts the oldest when three are stored: for [A,B,C], adding D gives [B,C,D], and adding B
     * gives [A,C,B].
     */
    synchronized void addAccount(LoginSession accountInfo) {
        BLog.i("AccountHistory", "addAccount accountInfo: " + accountInfo);
        if (accountList.contains(accountInfo)) {
            accountList.remove(accountInfo);
        } else {
            if (accountList.size() == 3) {
                LoginSession account = accountList.remove(0);
                BLog.i("AccountHistory", "addAccount exceed max, remove: " + account);
            }
        }
        accountList.add(accountInfo);
        saveAccounts();
        BLog.i("AccountHistory", "addAccount accountList :" + accountList);
    }

    public synchronized void deleteCurrentAccount() {
        // Removes by a probe session with a null cookie, so matching depends on LoginSession
        // equality ignoring or tolerating the cookie. The store is rewritten even when nothing
        // matched.
        AccessToken accessToken = passport.loadAccessToken();
        if (accessToken != null) {
            boolean success = accountList.remove(new LoginSession(accessToken, null));
            BLog.i("AccountHistory", "deleteCurrentAccount success: " + success);
            saveAccounts();
        } else {
            BLog.e("AccountHistory", "deleteCurrentAccount fail, accessToken is null ");
        }
    }

    /**
     * For each entry whose token's mid matches, runs the TV OAuth check with the caller's params,
     * then asks the passport to switch to personal mode and returns that access key. A
     * BiliPassportException drops the entry, persists, and continues scanning. Returns null when
     * no entry matches or all matching entries fail.
     */
    public synchronized String changeToPersonalMode(AccountInfo accountInfo, HashMap<String, String> params) {
        if (accountInfo != null) {
            Iterator<LoginSession> iterator = accountList.iterator();
            while (iterator.hasNext()) {
                LoginSession account = iterator.next();
                if (account.accessToken != null) {
                    if (account.accessToken.mMid == accountInfo.getMid()) {
                        try {
                            AccountVerifyHelper.getTvOauthInfo(account, new LoginParamsInterceptor(params));
                            passport.changeToPersonalMode(account);
                            return account.accessToken.mAccessKey;
                        } catch (BiliPassportException e) {
                            e.printStackTrace();
                            // Removal goes through the iterator so the loop can keep going without
                            // ConcurrentModificationException.
                            iterator.remove();
                            saveAccounts();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup, check and failure handling as changeToPersonalMode, but the passport performs
     * switchSignIn with the matched session.
     */
    public synchronized String switchAccount(AccountInfo accountInfo, HashMap<String, String> params) {
        if (accountInfo != null) {
            Iterator<LoginSession> iterator = accountList.iterator();
            while (iterator.hasNext()) {
                LoginSession account = iterator.next();
                if (account.accessToken != null) {
                    if (account.accessToken.mMid == accountInfo.getMid()) {
                        try {
                            AccountVerifyHelper.getTvOauthInfo(account, new LoginParamsInterceptor(params));
                            passport.switchSignIn(account);
                            return account.accessToken.mAccessKey;
                        } catch (BiliPassportException e) {
                            e.printStackTrace();
                            iterator.remove();
                            saveAccounts();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes the first entry with the given mid. If that entry is the active login, it first
     * calls the server sign-out; a sign-out failure is only printed, and the entry is removed
     * anyway.
     */
    public synchronized void deleteAccount(AccountInfo accountInfo, HashMap<String, String> params) {
        if (accountInfo != null) {
            Iterator<LoginSession> iterator = accountList.iterator();
            while (iterator.hasNext()) {
                LoginSession account = iterator.next();
                if (account.accessToken != null) {
                    if (account.accessToken.mMid == accountInfo.getMid()) {
                        if (isCurrentToken(account)) {
                            try {
                                passport.callSignOutNew("", new LoginParamsInterceptor(params));
                            } catch (BiliPassportException e) {
                                e.printStackTrace();
                            }
                        }
                        iterator.remove();
                        BLog.i("AccountHistory", "deleteAccount remove account: " + account + " \uff0caccountList: " + accountList);

                        saveAccounts();
                        break;
                    }
                }
            }
        }
    }

    /**
     * True when any session is stored; reads without the instance lock.
     */
    public boolean exitLoginAccount() {
        return !accountList.isEmpty();
    }


    /**
     * Returns AccountBeans newest first by walking the list backwards. Returns null when there are
     * no sessions, but an empty list when every session was skipped for a missing token or
     * uncached info.
     */
    public synchronized ArrayList<AccountBean> getAccountHistory(Context context) {
        BLog.i("AccountHistory", "getAccountHistory accountList: " + accountList);
        int count = accountList.size();
        if (count > 0) {
            ArrayList<AccountBean> history = new ArrayList<>();
            AccessToken token = passport.loadAccessToken();
            for (int i = count - 1; i >= 0; i--) {
                LoginSession account = accountList.get(i);
                if (account == null || account.accessToken == null) {
                    continue;
                }
                AccountInfo info = accountInfoCache.loadAccountInfo(account.accessToken.mMid);
                if (info == null) {
                    continue;
                }
                AccountBean bean = new AccountBean(info);
                // An entry is current if its token equals the passport's. In login-home mode, an
                // entry whose mid equals BiliAccount's mid also counts.
                if (account.accessToken.equals(token)
                        || (BiliConfig.isLoginHomeMode() && account.accessToken.mMid == BiliAccount.get(context).mid())) {
                    bean.isCurrentAccount = true;
                }
                history.add(bean);
            }
            return history;
        }
        return null;
    }

    /**
     * Same as getAccountHistory, but over the startup snapshot and marking the current entry by
     * token equality only. Returns null once verifyTokenAndShowDialog has cleared the snapshot.
     */
    public synchronized ArrayList<AccountBean> getTemporaryAccountList() {
        BLog.i("AccountHistory", "getAccountHistory temporaryAccountList: " + temporaryAccountList);
        int count = temporaryAccountList.size();
        if (count > 0) {
            ArrayList<AccountBean> history = new ArrayList<>();
            AccessToken token = passport.loadAccessToken();
            for (int i = count - 1; i >= 0; i--) {
                LoginSession account = temporaryAccountList.get(i);
                if (account == null || account.accessToken == null) {
                    continue;
                }
                AccountInfo info = accountInfoCache.loadAccountInfo(account.accessToken.mMid);
                if (info == null) {
                    continue;
                }
                AccountBean bean = new AccountBean(info);
                if (account.accessToken.equals(token)) {
                    bean.isCurrentAccount = true;
                }
                history.add(bean);
            }
            return history;
        }
        return null;
    }



    /**
     * TV Verify to modify token which expired
     */
    synchronized void verifyAccountTokens(LoginParamsInterceptor interceptor) {
        // Verifies every stored session and collects refreshed sessions by index and invalid ones
        // by object. Both sets of changes are applied only after the loop, so indices stay stable
        // during verification.
        BLog.i("AccountHistory", "callTvVerifyToken accountList: " + accountList);

        if (!accountList.isEmpty()) {
            boolean updateMultiAccount = false;
            int failCount = 0;
            SparseArray<LoginSession> modifyMap = new SparseArray<>();
            ArrayList<LoginSession> removeList = new ArrayList<>();
            LoginSession passportInfo  = null;
            for (int i = 0; i < accountList.size(); i++) {
                try {
                    // Assigned before the call so the catch block logs and removes the entry that
                    // actually failed.
                    passportInfo = accountList.get(i);
                    LoginResult result = AccountVerifyHelper.verifyAccount(passportInfo, interceptor);
                    // A success resets the retry budget, so it applies per account.
                    failCount = 0;
                    if (result != null && result.accessToken != null && result.accessToken.isValid()) {
                        // Only a valid refreshed token replaces the entry; a null or invalid
                        // result leaves it unchanged.
                        modifyMap.put(i, new LoginSession(result.accessToken, result.accountCookie));
                    }
                } catch (BiliPassportException e) {
                    BLog.e("AccountHistory", "callTvVerifyToken passportInfo: " + passportInfo + ", e: " + e);
                    // An invalid token marks the entry for removal. Errors other than code -1
                    // leave the entry as it is.
                    if (e.isTokenInvalid()) {
                        removeList.add(passportInfo);
                    } else if (e.code == -1) {
                        // network failure: retry the same account up to three times
                        if (failCount < 3) {
                            failCount++;
                            // Stepping i back repeats the same index. Failures with failCount 0, 1
                            // and 2 retry; the fourth failure, with failCount 3, resets the
                            // counter and moves on, so each account gets at most four attempts.
                            i--;
                        } else {
                            failCount = 0;
                        }
                    }
                }
            }

            if (modifyMap.size() > 0) {
                // Replacements use set, which keeps positions, so the indices recorded during the
                // loop still match. If the replaced entry was the active login, the passport is
                // given the refreshed session.
                for (int i = 0; i < modifyMap.size(); i++) {
                    int idx = modifyMap.keyAt(i);
                    LoginSession newPassportInfo = modifyMap.get(idx);
                    LoginSession oldPassportInfo = accountList.get(idx);
                    if (isCurrentToken(oldPassportInfo)) {
                        passport.notifyTokenRefresh(newPassportInfo);
                    }
                    accountList.set(idx, newPassportInfo);
                    updateMultiAccount = true;
                }
            }
            if (!removeList.isEmpty()) {
                // Removals run after replacements and match by object. If a removed entry is the
                // active login, the passport is told its token is invalid.
                for (LoginSession removeInfo : removeList) {
                    if (isCurrentToken(removeInfo)) {
                        passport.notifyTokenInvalid();
                    }
                    accountList.remove(removeInfo);
                    updateMultiAccount = true;
                }
            }
            BLog.i("AccountHistory", "callTvVerifyToken modifyMap: " + modifyMap + " ,removeList: " + removeList);
            // The store is rewritten only when something was replaced or removed.
            if (updateMultiAccount) {
                saveAccounts();
            }
        }
    }

    public boolean isNewRegister() {
        // Reads the flag from the current token; false when signed out.
        if (passport.loadAccessToken() != null) {
            return passport.loadAccessToken().mIsNewRegister;
        } else {
            return false;
        }
    }

    public synchronized void saveTouristId(String touristId, String touristAccessKey) {
        // Overwrites both tourist keys in one editor, then triggers fetchOpenId. BiliConfig is not
        // updated here.
        SharedPreferences.Editor editor = guestPrefs.edit();

        editor.remove("touristId");
        editor.remove("touristAccessKey");

        editor.putString("touristId", touristId);
        editor.putString("touristAccessKey", touristAccessKey);
        editor.apply();

        passportNotifier.fetchOpenId(BiliContext.application());
    }

    /**
     * TV Verify to modify token which expired
     */
    public synchronized boolean verifyTokenAndShowDialog(LoginParamsInterceptor interceptor) {
        // Runs the same verification and four-attempt retry as verifyAccountTokens, but over the
        // startup snapshot. It never changes accountList or the store.
        BLog.i("AccountHistory", "callTvVerifyToken temporaryAccountList: " + temporaryAccountList);
        if (!temporaryAccountList.isEmpty()) {
            SparseArray<LoginSession> modifyMap = new SparseArray<>();
            LoginSession passportInfo  = null;
            int failCount = 0;
            int existInvalidCount = 0;
            for (int i = 0; i < temporaryAccountList.size(); i++) {
                try {
                    passportInfo = temporaryAccountList.get(i);
                    LoginResult result = AccountVerifyHelper.verifyAccount(passportInfo, interceptor);
                    failCount = 0;
                    if (result != null && result.accessToken != null && result.accessToken.isValid()) {
                        modifyMap.put(i, new LoginSession(result.accessToken, result.accountCookie));
                    }
                } catch (BiliPassportException e) {
                    BLog.e("AccountHistory", "callTvVerifyToken passportInfo: " + passportInfo + ", e: " + e);
                    if (e.isTokenInvalid()) {
                        // Counts only token-invalid failures. Network failures that exhaust their
                        // retries, and other errors, do not count.
                        existInvalidCount++;
                    } else if (e.code == -1) {
                        // network failure: retry the same account up to three times
                        if (failCount < 3) {
                            failCount++;
                            i--;
                        } else {
                            failCount = 0;
                        }
                    }
                }
            }

            boolean isTokenInvalid = false;
            // True only when every snapshot entry was reported invalid. For two entries, two
            // invalid gives true; one invalid and one refreshed gives 1 ≠ 2, so false.
            if (existInvalidCount == temporaryAccountList.size()) {
                isTokenInvalid = true;
            }
            BLog.e("AccountHistory", "callTvVerifyToken isTokenInvalid: " + isTokenInvalid);

            // Clearing makes the check run once per instance, because only the constructor fills
            // the snapshot. Later calls return false, and getTemporaryAccountList returns null.
            temporaryAccountList.clear();
            return isTokenInvalid;
        }
        return false;
    }
}
