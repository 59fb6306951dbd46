/*
 * Holds process-wide search state in one lazily created instance. The holder class is initialised
 * on the first getInstance call, which the JVM does once and thread-safely. The three maps are
 * concurrent, while sortType and the int index are plain public fields.
 */
package com.galrator.tv.yst.util;

import java.util.concurrent.ConcurrentHashMap;

public final class SearchCache {
    public static SearchCache getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final SearchCache instance = new SearchCache();
    }

    //======= cache =========
    public String sortType = "1";
    public ConcurrentHashMap<String, String> sugFromMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> itemTypeMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> itemIdMap = new ConcurrentHashMap<>();
    public int mCurrentTitleIndexTid = 0;

    private SearchCache() {
    }
}
