package com.bilibili.okretro;

import androidx.annotation.Keep;

/**
 * The common envelope of the API's JSON answers: {"code":0,"message":"0","ttl":1,"data":{...}}.
 */
@Keep
public class GeneralResponse<T> {
    public int code;
    public String message;
    public int ttl;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
