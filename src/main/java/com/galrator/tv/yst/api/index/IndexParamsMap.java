package com.galrator.tv.yst.api.index;

import com.bilibili.api.base.util.ParamsMap;

/**
 * The query of an index page: page size (ps), category and page number (pn), plus the chosen
 * filters. A null key or value adds nothing.
 */
public class IndexParamsMap extends ParamsMap {

    public IndexParamsMap(int pageSize, String category, int page) {
        putKeyValue("ps", String.valueOf(pageSize));
        putKeyValue("category", category);
        putKeyValue("pn", String.valueOf(page));
    }

    public void putKeyValue(String key, String value) {
        putParams(key, value);
    }
}
