/*
 * Keeps two in-process counters that other components move up or down, either through call (step
 * name as method, base URI string as arg) or through update (step name as the URI's last path
 * segment). state_create and state_destroy move the first counter; state_start and state_stop move
 * the second. After each step the new value is appended as a "count" query parameter to the URI,
 * and a change notification is sent on that URI. query returns both counters as one row, while
 * insert and delete change nothing. The counters begin at zero and live only in this provider
 * instance.
 */
package com.bilibili.base.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IPCActivityStateProvider extends ContentProvider {
    private static final String METHOD_CREATE = "state_create";
    private static final String METHOD_DESTROY = "state_destroy";

    private static final String METHOD_START = "state_start";
    private static final String METHOD_STOP = "state_stop";

    private static final String COLUMN_COUNT_FOREGROUND = "count_foreground_activities";
    private static final String COLUMN_COUNT_VISIBLE = "count_visible_activities";
    private static final String[] COLUMNS = new String[] {COLUMN_COUNT_FOREGROUND, COLUMN_COUNT_VISIBLE};

    /**
     * Neither counter is clamped, so a destroy or stop without a matching create or start drives
     * it below zero.
     */
    private int[] mCount = new int[2];//0-> count_foreground , 1-> count_visible

    /**
     * Not returned by call; each call returns its own Bundle holding "count".
     */
    private Bundle mMethodResult = new Bundle();


    @Nullable
    @Override
    public synchronized Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        final Context context = getContext();
        if (context == null || TextUtils.isEmpty(method) || TextUtils.isEmpty(arg))
            return super.call(method, arg, extras);

        int count;
        if (METHOD_CREATE.equalsIgnoreCase(method)) {
            mCount[0] += 1;
            count = mCount[0];
        } else if (METHOD_DESTROY.equalsIgnoreCase(method)) {
            mCount[0] -= 1;
            count = mCount[0];
        } else if (METHOD_START.equalsIgnoreCase(method)) {
            mCount[1] += 1;
            count = mCount[1];
        } else if (METHOD_STOP.equalsIgnoreCase(method)) {
            mCount[1] -= 1;
            count = mCount[1];
        } else
            return super.call(method, arg, extras);

        // Example: a create that lifts the first counter to 2 appends count=2 to the arg URI, and
        // observers of that URI are notified.
        Uri.Builder builder = Uri.parse(arg).buildUpon();
        builder.appendQueryParameter("count", String.valueOf(count));
        Uri uri = builder.build();
        context.getContentResolver().notifyChange(uri, null);

        // The caller gets the counter's new value under "count".
        Bundle result = new Bundle();
        result.putInt("count", count);
        return result;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, because the counters start at zero from their field initializer.
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Only a non-empty last segment is required; its value is not checked, and the row carries
        // both counters as they stand now.
        if (TextUtils.isEmpty(uri.getLastPathSegment())) {
            return null;
        }

        MatrixCursor cursor = new MatrixCursor(COLUMNS, 1);
        cursor.addRow(new Integer[]{mCount[0], mCount[1]});
        return cursor;
    }

    @Override
    public synchronized int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // The step name comes from the last path segment, so the notified URI is the request URI
        // itself plus count. The return value is 1 when a step was applied and 0 otherwise.
        final String methodName = uri.getLastPathSegment();
        final Context context = getContext();
        if (context == null || TextUtils.isEmpty(methodName))
            return 0;

        int ret;
        int count;
        if (METHOD_CREATE.equalsIgnoreCase(methodName)) {
            mCount[0] += 1;
            count = mCount[0];
            ret = 1;
        } else if (METHOD_DESTROY.equalsIgnoreCase(methodName)) {
            mCount[0] -= 1;
            count = mCount[0];
            ret = 1;
        } else if (METHOD_START.equalsIgnoreCase(methodName)) {
            mCount[1] += 1;
            count = mCount[1];
            ret = 1;
        } else if (METHOD_STOP.equalsIgnoreCase(methodName)) {
            mCount[1] -= 1;
            count = mCount[1];
            ret = 1;
        } else
            return 0;

        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("count", String.valueOf(count));
        Uri resultUri = builder.build();
        context.getContentResolver().notifyChange(resultUri, null);

        return ret;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

}
