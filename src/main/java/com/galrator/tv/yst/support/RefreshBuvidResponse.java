package com.galrator.tv.yst.support;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The answer of the buvid refresh: the usual envelope plus the new buvid the server assigns
 * (empty when the current one stays).
 */
@Keep
public class RefreshBuvidResponse<T> {
    public int code;
    public String message;
    public T data;
    @JSONField(name = "new_buvid")
    public String newBuvid;
}
