// Stand-in for the api library's ParamsMap: request parameters for a @QueryMap; null values are left out.
package com.bilibili.api.base.util;

import java.util.HashMap;

public class ParamsMap extends HashMap<String, String> {
    public void putParams(String key, String value) {
        if (key != null && value != null) {
            put(key, value);
        }
    }
}
