/*
 * Exposes the bili.passport.auth preferences as string key/value pairs. Static helpers open that
 * file directly, and a content provider serves it under the app's .provider.auth authority. Query,
 * insert and delete address keys by name, and delete can also clear everything.
 */
package com.bilibili.lib.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.SharedPreferencesHelper;
import com.bilibili.commons.ClassUtils;

import java.util.Arrays;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public class AuthProvider extends ContentProvider {
    private SharedPreferences prefs;

    static public Uri authUri(Context context) {
        // The authority is the app's package name followed by .provider.auth.
        return Uri.parse("content://" + context.getPackageName() + ".provider.auth");
    }


    static public String getAuthValue(Context context, String key) {
        // Returns null when the key is absent.
        return new SharedPreferencesHelper(context, "bili.passport.auth", true).optString(key, null);
    }

    /**
     * A null value removes the key, and strings are stored as-is. Primitives and wrappers are
     * stored as their toString() (Integer 5 becomes "5"). Any other type returns before apply(),
     * so nothing is written.
     */
    static public void putAuthValue(Context context, String name, Object value) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context, "bili.passport.auth", true);
        SharedPreferences.Editor editor = helper.getSharedPreferences().edit();
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (ClassUtils.isPrimitiveOrWrapper(value.getClass())) {
            editor.putString(name, value.toString());
        } else {
            return;
        }
        editor.apply();
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        BLog.d("AuthProvider", "delete uri=" + uri);
        // If not select, will clear it
        if (selectionArgs == null) {
            // With no selection args the whole file is cleared. Otherwise only the first arg is
            // used as the key. Both branches return 0.
            prefs.edit().clear().apply();
        } else {
            String name = selectionArgs[0];
            prefs.edit().remove(name).apply();
        }
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "vnd.android.cursor.item/vnd..provider.auth.item";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        BLog.d("AuthProvider", "insert uri=" + uri + " | keys=" + (values == null ? null : values.keySet()));
        // Only support simple type
        SharedPreferences.Editor editor = prefs.edit();
        // Uses the same value rules as putAuthValue. An unsupported value returns null before
        // apply(), so no edit from this call is written, including earlier entries. On success,
        // observers of the given uri are notified.
        for (Map.Entry<String, Object> item : values.valueSet()) {
            Object value = item.getValue();
            String name = item.getKey();
            if (value == null) {
                editor.remove(name);
            } else if (value instanceof String) {
                editor.putString(name, (String) value);
            } else if (ClassUtils.isPrimitiveOrWrapper(value.getClass())) {
                editor.putString(name, value.toString());
            } else {
                return null;
            }
        }
        editor.apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            // Fails fast, since every other method depends on prefs being set here.
            throw new IllegalStateException("context is null");
        }
        prefs = new SharedPreferencesHelper(context, "bili.passport.auth", true).getSharedPreferences();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The first selection arg names the key. The result is null when no args are given or the
        // key is absent; otherwise it is a one-column cursor, named after the key, holding one row
        // with the string value.
        if (selectionArgs == null) {
            return null;
        }
        BLog.d("AuthProvider", "query uri=" + uri + ", args=" + Arrays.toString(selectionArgs));
        String name = selectionArgs[0];
        if (!prefs.contains(name)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{name}, 1);
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(prefs.getString(name, null));
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are not supported; insert overwrites existing keys instead.
        throw new UnsupportedOperationException("not implement");
    }
}
