package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * A web page's container as its bridges see it.
 */
public interface WebContainer {

    interface Delegate {
        /** The page's extras, null once released. */
        @Nullable
        JSONObject getExtras();

        void finish();

        boolean isUnavailable();

        void release();

        @NonNull
        String getName();
    }
}
