package app.core;

import android.content.Context;
import android.content.Intent;

import com.bilibili.base.BiliContext;
import com.lanvezo.ott.service.AutoLoginService;

/**
 * The licence client's view of the app: its context, where it keeps its data, how it was started (0 a fresh start,
 * 1 a restart that reloads the cached terminal config, 2 a restart that logs in again) and what follows a login.
 */
public class AppContext {
    private static AppContext instance;

    private int startType = 0;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public Context getContext() {
        return BiliContext.application();
    }

    public int getStartType() {
        return startType;
    }

    public String getDataDir() {
        return getContext().getDir("bestv", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /** Takes back the user that the last login stored. */
    public void restoreSession() {
        AuthenManager manager = AuthenManager.getInstance();
        if (manager != null) {
            manager.userId = AuthStorage.get("user_id");
        }
    }

    /** Starts the daemon that keeps the licence session checked. */
    public void refreshServices() {
        getContext().startService(new Intent().setClassName(getContext(), "com.lanvezo.ott.service.AuthenDaemonService"));
    }

    /** Runs the full licence login again in the background. */
    public void triggerLogin() {
        getContext().startService(new Intent(getContext(), AutoLoginService.class));
    }

    public void onLoadComplete() {
        refreshServices();
    }

    /** Tells the other licence components that this device is logged in. */
    public void onLoginSuccess() {
        AssetUtils.sendInternalBroadcast(getContext(), new Intent("bestv.ott.action.logined"));
    }
}
