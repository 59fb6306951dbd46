/*
 * Serves as the AuthJsHandler host for one activity. openLogin starts the login dialog route for a
 * result under the given request code. onLoginResult forwards the returned Uri and flag to the
 * Callback2 passed at construction. getHostContext exposes the activity until release().
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.lib.router.Router;

/**
 * 尝试打开登陆对话框并返回结果
 */
public final class LoginDialogHelper implements AuthJsHandler.Host {

    /**
     * Both fields are held only until release(). After that, results are dropped and
     * isReleased() reports true.
     */
    @Nullable
    private Callback2 callback;
    @Nullable
    private AppCompatActivity activity;

    public LoginDialogHelper(@NonNull AppCompatActivity activity, @NonNull Callback2 callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onLoginResult(Uri data, boolean fromLogin) {
        // A local copy keeps the null check and the call on the same reference, even if release()
        // clears the field in between.
        Callback2 callback = this.callback;
        if (callback != null) {
            callback.onResult(data, fromLogin);
        }
    }

    @Override
    public @Nullable Context getHostContext() {
        return activity;
    }

    @Override
    public boolean isReleased() {
        Activity activity = this.activity;
        // A finishing activity also counts as released, even before release() runs.
        return activity == null || activity.isFinishing() || callback == null;
    }

    @Override
    public void openLogin(int code, @Nullable String mode, @Nullable String from) {
        // With no activity there is nothing to start the route from, so the call does nothing.
        if (activity != null) {
            Router.global().with(activity).forResult(code).open("yst://com.galrator.tv.yst/login_dialog");
        }
    }

    @Override
    public void release() {
        callback = null;
        activity = null;
    }

    public interface Callback2 {
        void onResult(Uri data, boolean fromLogin);
    }
}
