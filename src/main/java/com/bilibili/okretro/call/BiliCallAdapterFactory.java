/*
 * A Retrofit adapter factory that claims only service methods returning BiliCall. Each Retrofit
 * Call becomes a BiliCall built from its request, the declared response type, the method
 * annotations, and the client and cache given to the constructor.
 */
package com.bilibili.okretro.call;

import com.bilibili.api.base.ok.BiliCache;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class BiliCallAdapterFactory extends CallAdapter.Factory {

    private OkHttpClient client;
    private BiliCache cache;

    public BiliCallAdapterFactory(OkHttpClient client, BiliCache cache) {
        this.client = client;
        this.cache = cache;
    }

    @Override
    public CallAdapter<?, BiliCall> get(final Type type, final Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawCallType = getRawType(type);
        if (rawCallType != BiliCall.class) {
            // Returning null lets Retrofit try its other adapter factories.
            return null;
        }

        return new CallAdapter<Object, BiliCall>() {

            @Override
            public Type responseType() {
                // For BiliCall<Foo> this yields Foo; the cast requires the return type to carry a
                // type argument.
                return getParameterUpperBound(0, (ParameterizedType) type);
            }

            @Override
            public BiliCall adapt(Call<Object> call) {
                // Only the Retrofit call's built request is taken; that call itself is not
                // executed here.
                return new BiliCall<>(call.request(), responseType(), annotations, client, cache);
            }
        };
    }
}
