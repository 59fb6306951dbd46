/*
 * Caches a device identifier in a static field backed by the "bl_buvid" key-value store. Reads
 * load the value from the store while the cache is empty, and writes update both the cache and the
 * store. When there is no application context, the store is skipped and only the cache is used.
 */
package com.bilibili.api;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.blkv.KvOptions;
import com.bilibili.lib.blkv.RawKV;

public class BuvidStore {
    private static RawKV getKvStore() {
        Application context = BiliContext.application();
        RawKV kv;
        if (context != null) {
            kv = BLKV.getKvs(context, "bl_buvid", true, KvOptions.Companion.getDefault());
        } else {
            kv = null;
        }
        return kv;
    }

    private static String buvid = null;

    public static String getBuvid() {
        // An empty stored value leaves the cache empty, so the store is read again on the next
        // call.
        if (TextUtils.isEmpty(buvid)) {
            RawKV storage = getKvStore();
            if (storage != null) {
                buvid = storage.getString("key_buvid", "");
                Log.i("buvid", "Buvid get from blkv:"
                    + BiliContext.currentProcessName() + ",sid:" + buvid);
            }
        }
        return buvid;
    }

    public static void setBuvid(String ppbuvid) {
        buvid = ppbuvid;
        RawKV storage = getKvStore();
        if (storage != null) {
            storage.putString("key_buvid", buvid);
        }
    }
}
