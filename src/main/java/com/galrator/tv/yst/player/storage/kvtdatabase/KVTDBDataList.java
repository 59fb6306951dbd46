/*
 * One page of rows from KVTDBHelper.queryPage, with mLastPage set when the page came back shorter
 * than requested.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

import java.util.ArrayList;

public class KVTDBDataList {
    public ArrayList<KVTDBData> mDataArray;
    public boolean mLastPage;

    public KVTDBDataList() {
        mDataArray = new ArrayList<KVTDBData>();
    }

    public ArrayList<String> getKeys() {
        ArrayList<String> keys = new ArrayList<String>();
        // A null array gives an empty key list rather than an exception.
        if (mDataArray != null) {
            for (KVTDBData data : mDataArray) {
                keys.add(data.mKey);
            }
        }
        return keys;
    }
}
