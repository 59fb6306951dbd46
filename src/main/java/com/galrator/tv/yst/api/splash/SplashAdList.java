package com.galrator.tv.yst.api.splash;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.galrator.tv.yst.api.SplashAd;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The splash ads to download and keep, with when each may show (show), the longest video allowed
 * (maxTime, seconds), the time before skipping is allowed (noSkipTime) and the request ids. Kept
 * serialized in the splash cache.
 */
@Keep
public class SplashAdList implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<SplashAd> list;
    public ArrayList<ShowInfo> show;
    @JSONField(name = "max_time")
    public long maxTime;
    @JSONField(name = "no_skip_time")
    public int noSkipTime;
    @JSONField(name = "request_id")
    public String requestId;
    @JSONField(name = "splash_request_id")
    public String splashRequestId;
}
