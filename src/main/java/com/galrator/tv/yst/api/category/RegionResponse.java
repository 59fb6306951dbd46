/*
 * Fastjson reply envelope for region calls that adds is_smart and allow_sort to the inherited
 * code, message and data read by RegionApiCallback.
 */
package com.galrator.tv.yst.api.category;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bilibili.okretro.GeneralResponse;

@Keep
public class RegionResponse<T> extends GeneralResponse<T> {
    public int is_smart;
    @JSONField(name = "allow_sort")
    public boolean allowSort;

    @Override
    public String toString() {
        // Prints only data and is_smart; allowSort, code and message are left out.
        return "RegionResponse{" +
                "data=" + this.data +
                ", is_smart=" + is_smart +
                '}';
    }
}
