/*
 * Rewrites request hosts for the build environment, then sends the request, switching listed hosts
 * from http to https when the online flag allows it. intercept picks one of three rewrite rules:
 * release builds map production hosts to -xds hosts, upgrade builds map four hosts to callback or
 * uat hosts, and other builds add a uat- or pre- prefix. With no network the request is forced to
 * the cache. On an IOException, SSL failures are reported, and an expired or not-yet-valid
 * certificate at the root of the cause chain makes it retry the original, unmodified request.
 */
package com.galrator.tv.yst.support.bilow;

import android.util.Log;

import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.neuron.util.NetworkUtils;
import com.galrator.tv.yst.support.OnlineParamsHelper;

import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.HashMap;

import javax.net.ssl.SSLException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.app.EnvConfig;

public class WorldHttpsInterceptor implements Interceptor {
    
    /**
     * The reported URL is the rewritten one from before the switch to https; fallback is sent as
     * "1" or "0".
     */
    private void reportSslFailure(HttpUrl failingUrl, Exception sslException, boolean fallbackToHttp) {
        HashMap<String, String> data = new HashMap<>();
        data.put("request_url", failingUrl.toString());
        data.put("ssl_exception", sslException.toString());
        data.put("fallback", fallbackToHttp ? "1" : "0");
        Neurons.trackT(true,
            "ott.https.fail",
            data,
            1,
            () -> true);
    }
    private Throwable getRootCause(Throwable t) {
        // Follows getCause to the end of the chain, so a certificate exception wrapped inside an
        // SSLException is still found.
        Throwable cause = t.getCause();
        return cause != null ? getRootCause(cause) : t;
    }
    private boolean isWhitelistedHost(HttpUrl url) {
        // Matches by substring, so any host containing "hdslb.com" and any URL containing
        // "/x/resource/module" count, and bilivideo.com URLs only when they also mention
        // engine.zip; only playauth needs an exact host.
        return url.host().contains("hdslb.com") ||
                url.host().contains("tc.snmcoocaa.aisee.tv") ||
                url.host().contains("mall.kkapp.com") ||
                url.toString().contains("/x/resource/module") ||
                (url.toString().contains("bilivideo.com") && url.toString().contains("engine.zip")) ||
                url.host().equals("playauth.cooperation.aisee.tv");
    }
    private boolean isHttpsHost(HttpUrl url) {
        // Exact, case-sensitive match on the host after rewriting: in a release build
        // app.bilibili.com has already become app-xds.lanvezo.com.cn, which is listed.
        switch (url.host()) {
            case "app.bilibili.com":
            case "passport-xds.lanvezo.com.cn":
            case "elec.bilibili.com":
            case "app-xds.lanvezo.com.cn":
            case "www.im9.com":
            case "member.bilibili.com":
            case "vip.bilibili.com":
            case "comment.bilibili.com":
            case "account-xds.lanvezo.com.cn":
            case "bangumi-xds.lanvezo.com.cn":
            case "space.bilibili.com":
            case "api.bilibili.com":
            case "message.bilibili.com":
            case "api-xds.lanvezo.com.cn":
                return true;
            default:
                return false;
        }
    }
    private boolean isCertificateError(Throwable t) {
        // Only these two certificate validity errors allow falling back; other SSL or I/O errors
        // are rethrown.
        Throwable rootCause = getRootCause(t);
        return rootCause instanceof CertificateExpiredException ||
                rootCause instanceof CertificateNotYetValidException;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        HttpUrl url = req.url();
        // Release builds remap nine production hosts to -xds hosts; unlisted hosts pass unchanged.
        if (EnvConfig.isBuildRelease()) {
            Log.i("WorldHttpsInterceptor","isBuildRelease");
            switch (url.host()) {
                case "dataflow.biliapi.com":
                    url = url.newBuilder().host("dataflow-xds.lanvezo.com.cn").build();
                    break;
                case "api.bilibili.com":
                    url = url.newBuilder().host("api-xds.lanvezo.com.cn").build();break;
                case "app.bilibili.com":
                    url = url.newBuilder().host("app-xds.lanvezo.com.cn").build();
                    Log.i("WorldHttpsInterceptor","BiliApiSites.HOST_APP_BILIBILI_COM："+url);
                    break;
                case "bangumi.bilibili.com":
                    url = url.newBuilder().host("bangumi-xds.lanvezo.com.cn").build();break;
                case "member.bilibili.com":
                    url = url.newBuilder().host("member-xds.lanvezo.com.cn").build();break;
                case "passport.bilibili.com":
                    url = url.newBuilder().host("passport-xds.lanvezo.com.cn").build();break;
                case "data.bilibili.com":
                    url = url.newBuilder().host("data-xds.lanvezo.com.cn").build();break;
                case "account.bilibili.com":
                    url = url.newBuilder().host("account-xds.lanvezo.com.cn").build();break;
                case "apm-misaka.biliapi.net":
                    url = url.newBuilder().host("apm-misaka-xds.lanvezo.com.cn").build();break;
            }
        } else if (EnvConfig.isUpgrade()){
            switch (url.host()) {
                case "api.bilibili.com":
                    url = url.newBuilder().host("callback-api.bilibili.cn").build();break;
                case "app.bilibili.com":
                    url = url.newBuilder().host("callback-app.bilibili.cn").build();break;
                case "passport.bilibili.com":
                    url = url.newBuilder().host("uat-passport.bilibili.com").build();break;
                case "account.bilibili.com":
                    url = url.newBuilder().host("uat-account.bilibili.com").build();
            }
        } else {
            String originalHost = url.host();
            // The two data hosts follow separate rules: in report-UAT mode they always get the
            // uat- prefix, otherwise the uat- or pre- prefix unless whitelisted.
            if (!"data.bilibili.com".equals(originalHost) && !"dataflow.biliapi.com".equals(originalHost)){
                if (EnvConfig.isUat()) {
                    // Example in UAT: api.bilibili.com becomes uat-api.bilibili.com; a host
                    // already starting with uat-, a whitelisted one, or one containing
                    // "10.23.172." is left as is.
                    if (!isWhitelistedHost(url) && !originalHost.startsWith("uat-") && !url.host().contains("10.23.172.")) {
                        url = url.newBuilder().host("uat-" + originalHost).build();
                    }
                } else if (EnvConfig.isPre()) {
                    if (!isWhitelistedHost(url) && !originalHost.startsWith("pre-")) {
                        url = url.newBuilder().host("pre-" + originalHost).build();
                    }
                }
            } else {
                if (EnvConfig.isReportUat()){
                    url = url.newBuilder().host("uat-" + originalHost).build();
                } else if (EnvConfig.isUat()) {
                    if (!isWhitelistedHost(url)){
                        url = url.newBuilder().host("uat-" + originalHost).build();
                    }
                } else if (EnvConfig.isPre()){
                    if (!isWhitelistedHost(url)){
                        url = url.newBuilder().host("pre-" + originalHost).build();
                    }
                }
            }
        }

        // Built from the original request, so headers and body are kept while the URL is set
        // below.
        Request.Builder builder = req.newBuilder();
        // without network, answer from the cache only
        if (!NetworkUtils.isConnected()) {
            builder.cacheControl(CacheControl.FORCE_CACHE);
        }

        if (OnlineParamsHelper.isHttpsEnabled() && "http".equalsIgnoreCase(url.scheme()) && isHttpsHost(url)) {
            builder.url(url.newBuilder().scheme("https").build());

            try {
                return chain.proceed(builder.build());
            } catch (IOException e) {
                boolean fallback = isCertificateError(e);
                
                // 上报 SSL 失败
                if (e instanceof SSLException) {
                    reportSslFailure(url, e, fallback);
                }
                
                if (fallback) {
                    // The retry sends req, the request as received, so it also drops the host
                    // rewrite and the forced-cache setting.
                    return chain.proceed(req); // 使用原始 HTTP 请求
                } else {
                    throw e;
                }
            }
        } else {
            try {
                builder.url(url.newBuilder().build());
                return chain.proceed(builder.build());
            } catch (IOException e) {
                // Handled like the https branch: fallback only for certificate validity errors,
                // reporting only when the exception is an SSLException, and the retry uses the
                // original request.
                boolean fallback = isCertificateError(e);
                
                // 上报 SSL 失败
                if (e instanceof SSLException) {
                    reportSslFailure(url, e, fallback);
                }
                
                if (fallback) {
                    return chain.proceed(req); // 使用原始请求
                } else {
                    throw e;
                }
            }
        }
    }
}
