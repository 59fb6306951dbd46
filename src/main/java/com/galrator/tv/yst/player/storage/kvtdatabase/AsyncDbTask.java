/*
 * Base for background database jobs: a subclass's doInBackground uses getContext and createHelper
 * to open a fresh KVTDBHelper for the stored dbName, and when the job finishes onPostExecute posts
 * the optional callback to the handler.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class AsyncDbTask extends AsyncTask<Void, Void, Void> {
    @NonNull
    private Context context;
    @Nullable
    private String dbName;
    @NonNull
    private WeakReference<Handler> handlerRef;
    @Nullable
    private Runnable callback;

    public AsyncDbTask(@NonNull Context context, @Nullable String dbName,
                       @Nullable Handler handler, @Nullable Runnable callback) {
        // Keeps the application context, so a pending task does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        // The weak reference lets the handler be collected while the task runs; a null handler is
        // wrapped as well.
        this.handlerRef = new WeakReference<>(handler);
        this.callback = callback;
    }

    public AsyncDbTask(@NonNull Context context, @Nullable String dbName) {
        this(context, dbName, null, null);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Handler handler = handlerRef.get();
        // The callback is posted only if a handler is still reachable and a callback was given.
        if (handler != null && callback != null) {
            handler.post(callback);
        }
    }

    protected final Context getContext() {
        return context;
    }

    protected KVTDBHelper createHelper(@NonNull Context context) {
        return new KVTDBHelper(
                context,
                dbName
        );
    }
}
