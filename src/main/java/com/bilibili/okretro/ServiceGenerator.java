package com.bilibili.okretro;

import app.core.ReportCallback;

import com.bilibili.api.base.util.NetworkManager;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.okretro.call.BiliCallAdapterFactory;
import com.bilibili.okretro.converter.ResponseConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.http.BaseUrl;

/**
 * Makes Retrofit services: the base URL comes from the interface's @BaseUrl, calls run on the
 * shared client of OkHttpClientWrapper as BiliCalls, and bodies are parsed by
 * ResponseConverterFactory.
 */
public final class ServiceGenerator {
    private static final String DEFAULT_BASE_URL = "https://api.bilibili.com";

    /**
     * Makes the per-call tracking callbacks; the network set-up installs it.
     */
    public static ReportCallback.CallbackFactory sTrackerFactory;

    private ServiceGenerator() {
    }

    public static <T> T createService(Class<T> service) {
        BaseUrl baseUrl = service.getAnnotation(BaseUrl.class);
        String url = baseUrl != null ? baseUrl.value() : DEFAULT_BASE_URL;
        if (!url.endsWith("/")) {
            url += "/";
        }
        OkHttpClient client = OkHttpClientWrapper.get();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(new BiliCallAdapterFactory(client, NetworkManager.getBiliCache()))
                .addConverterFactory(ResponseConverterFactory.INSTANCE)
                .build();
        return retrofit.create(service);
    }
}
