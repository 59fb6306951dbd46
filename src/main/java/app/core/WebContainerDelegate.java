/*
 * Adapts an AppCompatActivity and an ExtrasProvider to WebContainer.Delegate. After release drops
 * both references, getExtras returns null, finish does nothing and isUnavailable reports true.
 */
package app.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

public final class WebContainerDelegate implements WebContainer.Delegate {
    @Nullable
    private AppCompatActivity activity;
    @Nullable
    private ExtrasProvider extrasProvider;

    public WebContainerDelegate(@NonNull AppCompatActivity activity, @NonNull ExtrasProvider extrasProvider) {
        this.activity = activity;
        this.extrasProvider = extrasProvider;
    }

    @Nullable
    @Override
    public JSONObject getExtras() {
        return extrasProvider != null ? extrasProvider.provideExtras() : null;
    }

    @Override
    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isUnavailable() {
        // The container also counts as unavailable while the activity is finishing, even before
        // release.
        return activity == null || activity.isFinishing() || extrasProvider == null;
    }

    @Override
    public void release() {
        activity = null;
        extrasProvider = null;
    }

    @NonNull
    @Override
    public String getName() {
        // A fixed name string, returned regardless of state.
        return "mainsite web container 1.0";
    }

    public interface ExtrasProvider {
        JSONObject provideExtras();
    }
}
