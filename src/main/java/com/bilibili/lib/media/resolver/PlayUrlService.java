/*
 * Retrofit interface for a GET to /x/tv/playurl with the map as query parameters, returning the
 * body as a string.
 */
package com.bilibili.lib.media.resolver;

import com.bilibili.okretro.call.BiliCall;

import java.util.Map;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

@BaseUrl("http://api.example")
public interface PlayUrlService {

    @GET("/x/tv/playurl")
    BiliCall<String> getPlayUrl(@QueryMap Map<String, Object> params);
}
