/*
 * Keeps an in-memory copy of the access token and the account cookie, and writes through to
 * storage on every save or clear. The first read after a reset loads the value from storage. Every
 * read and write of the cached fields happens under this instance's monitor. register() must run
 * before anything is received: it attaches this listener to the message center and subscribes a
 * TopicSubscriber for each Topic. A message from another process drops both cached values, so the
 * next getter reloads them from storage, and then the message type is mapped to a Topic and
 * published.
 */
package com.bilibili.lib.passport;

import android.content.Context;
import android.os.Process;

import androidx.annotation.Nullable;

import app.core.AccountInfoStorage;

import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.account.message.PassportMessage;
import com.bilibili.lib.account.subscribe.Topic;

import tv.danmaku.android.log.BLog;

class PassportController implements com.bilibili.lib.account.message.PassportMessageCenter.OnMessageListener {
    private static final AccessToken EMPTY_TOKEN;

    static {
        EMPTY_TOKEN = new AccessToken();
        EMPTY_TOKEN.mMid = -1;
        EMPTY_TOKEN.mAccessKey = null;
    }

    /**
     * 缓存用户信息
     */
    private AccountInfoStorage accountStorage;
    /**
     * Null means the cookie is not loaded yet or was reset, and getAccountInfo then reads it from
     * accountStorage again.
     */
    private com.bilibili.lib.account.model.AccountCookie accountInfo;

    private com.bilibili.lib.account.message.PassportMessageCenter messageCenter;

    /**
     * 持久化缓存token
     */
    private PassportStorage tokenStorage;

    /**
     * 缓存用户token
     */
    private AccessToken accessToken;


    /**
     * Holds the mid of the last non-null token that was saved; only clearDataCache clears it, and
     * clearAccessToken and saveAccessToken(null) leave it as it is.
     */
    private HomeModeMidStore cache;

    private com.bilibili.lib.account.subscribe.TopicPublisher topicPublisher;

    private Context context;

    /**
     * Only builds the collaborators; nothing listens or is subscribed until register() is called.
     */
    PassportController(Context context, com.bilibili.lib.account.subscribe.TopicPublisher topicPublisher) {
        this.context = context;
        this.topicPublisher = topicPublisher;
        tokenStorage = new PassportStorage("bili.passport.storage");
        accountStorage = new AccountInfoStorage();
        messageCenter = new com.bilibili.lib.account.message.PassportMessageCenter(context);
        cache = new HomeModeMidStore();
    }


    @Nullable
    private AccessToken loadAccessToken() {
        synchronized (this) {
            if (accessToken == null) {
                AccessToken loadToken = tokenStorage.readToken(context);
                if (loadToken != null && loadToken.isValid()) {
                    accessToken = loadToken;
                }
            }
            return accessToken;
        }
    }

    /**
     * Subscribes one TopicSubscriber for each Topic constant, so every topic published by
     * onPassportMessage has a subscriber.
     */
    private void subscribeTopics() {
        // 订阅所有的Topic
        final Topic[] topics = Topic.values();
        for (Topic topic : topics) {
            topicPublisher.subscribe(new com.bilibili.lib.account.subscribe.TopicSubscriber(topic));
        }
    }

    @Override
    public void onPassportMessage(PassportMessage message) {
        Topic topic = null;
        final int type = message.type;
        // A message from the same pid keeps the cache, because a save in this process already
        // updated the in-memory fields.
        if (message.pid != Process.myPid()) {
            // message comes from other process, need re-load access token again.
            // 从其他进程来的通信，需要重新load token进内存。
            synchronized (this) {
                accessToken = null;
                accountInfo = null;
                BLog.dfmt("PassportController", "%s will reload access token!", ProcessUtils.myProcName());
            }
        }
        // Types 1 to 5 map to topics; any other type leaves topic null, so the method returns
        // after the cache reset without publishing.
        switch (type) {
            case 1:
                topic = Topic.SIGN_IN;
                break;
            case 2:
                topic = Topic.SIGN_OUT;
                break;
            case 3:
                topic = Topic.TOKEN_INVALID;
                break;
            case 4:
                topic = Topic.TOKEN_REFRESHED;
                break;
            case 5:
                topic = Topic.CHANGE_TO_PERSONAL_MODE;
        }
        if (topic == null) {
            return;
        }
        BLog.dfmt("PassportController", "receive topic message %s on process %s", topic.name(), ProcessUtils.myProcName());
        topicPublisher.publish(topic);
    }

    /**
     * Clears both the memory copy and the token file; the home-mode mid in cache is kept.
     */
    void clearAccessToken() {
        synchronized (this) {
            accessToken = null;
            tokenStorage.clearToken(context);
        }
    }

    void clearAccountInfo() {
        synchronized (this) {
            accountInfo = null;
            accountStorage.clear(context);
        }
    }

    /**
     * Unlike clearAccountInfo, storage is left intact, so the next getAccountInfo reloads the same
     * cookie from file.
     */
    void resetAccountInfo() {
        synchronized (this) {
            accountInfo = null;
        }
    }

    void clearDataCache() {
        synchronized (this) {
            cache.clearHomeModeMid();
        }
    }

    @Nullable
    AccessToken getAccessToken() {
        return loadAccessToken();
    }

    /**
     * 读取缓存的用户信息，内存中没有时从accountStorage读取
     */
    com.bilibili.lib.account.model.AccountCookie getAccountInfo() {
        synchronized (this) {
            if (accountInfo == null) {
                // If storage has nothing, accountInfo stays null and the file is read again on the
                // next call.
                com.bilibili.lib.account.model.AccountCookie accountFromFile = accountStorage.read(context);
                if (accountFromFile != null) {
                    //  保存到缓存
                    accountInfo = accountFromFile;
                }
            }
            return accountInfo;
        }
    }

    /**
     * 通过判断读取到的用户信息是否为null来判断是否有用户信息
     */
    boolean hasAccountInfo() {
        // A stored cookie whose profile is null counts as having no account info.
        return getAccountInfo() != null && getAccountInfo().profile != null;
    }

    /**
     * onPassportMessage maps only types 1 to 5 to a topic; any other type is received but not
     * published.
     */
    public void postMessage(int messageType) {
        PassportMessage message = PassportMessage.obtain(messageType);
        messageCenter.post(message);

    }

    void register() {
        messageCenter.register(this);
        subscribeTopics();
    }

    /**
     * A null token clears the file and the cache; a non-null one is written to storage first, then
     * cached, and its mid is recorded in cache.
     */
    void saveAccessToken(AccessToken accessToken) {
        synchronized (this) {
            if (accessToken == null) {
                tokenStorage.clearToken(context);
                this.accessToken = null;
            } else {
                tokenStorage.writeToken(accessToken, context);
                this.accessToken = accessToken;
                cache.setHomeModeMid(accessToken.mMid);
            }
        }
    }

    /**
     * Mirrors saveAccessToken: null erases the stored cookie, and non-null saves it before it
     * replaces the memory copy.
     */
    void saveAccountInfo(com.bilibili.lib.account.model.AccountCookie account) {
        synchronized (this) {
            if (account == null) {
                accountStorage.clear(context);
                accountInfo = null;
            } else {
                accountStorage.save(account, context);
                accountInfo = account;
            }
        }
    }
}
