package com.bilibili.okretro.interceptor;

import androidx.annotation.Nullable;

import com.bilibili.api.BiliConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Adds the common parameters to every request: to the URL of a GET or of a request without a form
 * body, else to the form body. Parameters already in the request keep their values.
 */
public class DefaultRequestInterceptor implements IRequestInterceptor {

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        addHeader(builder);
        RequestBody body = request.body();
        if ("GET".equals(request.method()) || !(body instanceof FormBody)) {
            addCommonParamToUrl(request.url(), builder);
        } else {
            addCommonParamToBody(request.url(), body, builder);
        }
        return builder.build();
    }

    protected void addHeader(Request.Builder builder) {
    }

    protected String getAppKey() {
        return BiliConfig.getAppKey();
    }

    protected void addCommonParam(Map<String, String> params) {
        params.put("appkey", getAppKey());
        params.put("build", String.valueOf(BiliConfig.getBiliVersionCode()));
        params.put("mobi_app", BiliConfig.getMobiApp());
        params.put("channel", BiliConfig.getChannel());
        params.put("platform", "android");
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
    }

    protected void addCommonParamToUrl(HttpUrl oldUrl, Request.Builder builder) {
        Map<String, String> params = new LinkedHashMap<>();
        addCommonParam(params);
        HttpUrl.Builder url = oldUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && oldUrl.queryParameter(e.getKey()) == null) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        builder.url(url.build());
    }

    protected void addCommonParamToBody(HttpUrl oldUrl, @Nullable RequestBody body, Request.Builder builder) {
        if (!(body instanceof FormBody)) {
            addCommonParamToUrl(oldUrl, builder);
            return;
        }
        FormBody form = (FormBody) body;
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < form.size(); i++) {
            fields.put(form.name(i), form.value(i));
        }
        Map<String, String> params = new LinkedHashMap<>();
        addCommonParam(params);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && !fields.containsKey(e.getKey())) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        FormBody.Builder newForm = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            newForm.add(e.getKey(), e.getValue());
        }
        builder.method(builder.build().method(), newForm.build());
    }
}
