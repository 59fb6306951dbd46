package com.galrator.tv.yst.api.bangumi;

import androidx.annotation.Keep;

/**
 * The envelope of the bangumi-style calls: code, message and the payload under "result".
 */
@Keep
public class BangumiApiResponse<T> {
    public int code;
    public String message;
    public T result;

    public boolean isSuccess() {
        return code == 0;
    }
}
