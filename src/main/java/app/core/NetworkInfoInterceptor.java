/*
 * Records which IP address each request's connection reached, then hands the request on unchanged.
 * It updates the shared cache with the URL, the IP and the call's hash. When the call's tag is a
 * RequestParams, it also attaches a TrackTag holding the IP and the formatted host.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;

import com.bilibili.lib.okhttp.RequestParams;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInfoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // chain.connection() is set only for network interceptors, so this class must be
        // registered as one.
        InetAddress inetAddress = chain.connection().socket().getInetAddress();
        // A socket without a remote address gives null, which is recorded as "UNKNOWN".
        String hostIP = inetAddress != null ? inetAddress.getHostAddress() : "UNKNOWN";
        String formattedHost = HostFormatter.format(httpUrl.host());
        AccountInfoCache.getInstance().update(httpUrl.toString(), hostIP, chain.call().hashCode());
        // The tag is read from the call's original request, not from chain.request(), which
        // earlier interceptors may have rebuilt.
        Request callRequest = chain.call().request();
        if (callRequest.tag() instanceof RequestParams) {
            RequestTrackKt.attachTrackTag((RequestParams) callRequest.tag(), new TrackTag(hostIP, formattedHost));
        }
        return chain.proceed(request);
    }
}
