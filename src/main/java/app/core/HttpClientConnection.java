package app.core;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HttpURLConnection carried out by an OkHttpClient: the request (method, properties, the body
 * written to the output stream) goes out on the first call that needs the response. Redirects
 * follow the connection's setting.
 */
public class HttpClientConnection extends HttpURLConnection {
    private final OkHttpClient client;
    @Nullable
    private ByteArrayOutputStream body;
    @Nullable
    private Call call;
    @Nullable
    Response response;
    @Nullable
    private IOException failure;

    public HttpClientConnection(URL url, OkHttpClient client) {
        super(url);
        this.client = client;
    }

    @Override
    public void connect() throws IOException {
        if (connected) {
            return;
        }
        Map<String, List<String>> properties = getRequestProperties();
        String type = getRequestProperty("Content-Type");
        connected = true;
        try {
            Request.Builder request = new Request.Builder().url(url.toString());
            for (Map.Entry<String, List<String>> e : properties.entrySet()) {
                for (String value : e.getValue()) {
                    request.addHeader(e.getKey(), value);
                }
            }
            RequestBody requestBody = null;
            if (body != null || "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                requestBody = RequestBody.create(type == null ? null : MediaType.parse(type),
                        body == null ? new byte[0] : body.toByteArray());
            }
            request.method(method, requestBody);
            OkHttpClient.Builder builder = client.newBuilder()
                    .followRedirects(getInstanceFollowRedirects())
                    .followSslRedirects(getInstanceFollowRedirects());
            if (getConnectTimeout() > 0) builder.connectTimeout(getConnectTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
            if (getReadTimeout() > 0) builder.readTimeout(getReadTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
            call = builder.build().newCall(request.build());
            response = call.execute();
            responseCode = response.code();
            responseMessage = response.message();
        } catch (IOException e) {
            failure = e;
            throw e;
        }
    }

    private Response response() throws IOException {
        if (failure != null) throw failure;
        connect();
        return response;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (connected) {
            throw new ProtocolException("cannot write request body after response has been read");
        }
        if ("GET".equals(method)) {
            method = "POST";
        }
        if (body == null) {
            body = new ByteArrayOutputStream();
        }
        return body;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        Response r = response();
        if (r.code() >= 400) {
            throw new java.io.FileNotFoundException(url.toString());
        }
        ResponseBody b = r.body();
        return b == null ? new java.io.ByteArrayInputStream(new byte[0]) : b.byteStream();
    }

    @Override
    public InputStream getErrorStream() {
        try {
            Response r = response();
            ResponseBody b = r.body();
            return r.code() >= 400 && b != null ? b.byteStream() : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        return response().code();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return response().message();
    }

    @Override
    public String getHeaderField(String name) {
        try {
            return name == null ? statusLine() : response().header(name);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderFieldKey(int n) {
        try {
            Headers headers = response().headers();
            return n > 0 && n <= headers.size() ? headers.name(n - 1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderField(int n) {
        try {
            Headers headers = response().headers();
            if (n == 0) return statusLine();
            return n <= headers.size() ? headers.value(n - 1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            Map<String, List<String>> fields = new LinkedHashMap<>();
            fields.put(null, Collections.singletonList(statusLine()));
            Headers headers = response().headers();
            for (String name : headers.names()) {
                fields.put(name, new ArrayList<>(headers.values(name)));
            }
            return Collections.unmodifiableMap(fields);
        } catch (IOException e) {
            return Collections.emptyMap();
        }
    }

    private String statusLine() throws IOException {
        Response r = response();
        return r.protocol().toString().toUpperCase(java.util.Locale.US) + " " + r.code() + " " + r.message();
    }

    @Override
    public void disconnect() {
        if (call != null) {
            call.cancel();
        }
        if (response != null) {
            response.close();
        }
    }

    @Override
    public boolean usingProxy() {
        return client.proxy() != null;
    }
}
