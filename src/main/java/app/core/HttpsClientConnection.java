package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;
import okhttp3.OkHttpClient;

/**
 * An HttpsURLConnection carried out by an OkHttpClient (through HttpClientConnection); the TLS
 * facts come from the response's handshake.
 */
public class HttpsClientConnection extends HttpsURLConnection {
    private final HttpClientConnection delegate;

    public HttpsClientConnection(URL url, OkHttpClient client) {
        super(url);
        this.delegate = new HttpClientConnection(url, client);
    }

    private Handshake handshake() throws SSLPeerUnverifiedException {
        if (delegate.response == null || delegate.response.handshake() == null) {
            throw new SSLPeerUnverifiedException("no handshake");
        }
        return delegate.response.handshake();
    }

    @Override
    public String getCipherSuite() {
        try {
            return handshake().cipherSuite().javaName();
        } catch (SSLPeerUnverifiedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Certificate[] getLocalCertificates() {
        try {
            return handshake().localCertificates().toArray(new Certificate[0]);
        } catch (SSLPeerUnverifiedException e) {
            return null;
        }
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return handshake().peerCertificates().toArray(new Certificate[0]);
    }

    @Override public void connect() throws IOException { sync(); delegate.connect(); connected = true; }
    @Override public void disconnect() { delegate.disconnect(); }
    @Override public boolean usingProxy() { return delegate.usingProxy(); }
    @Override public OutputStream getOutputStream() throws IOException { if ("GET".equals(method)) method = "POST"; sync(); return delegate.getOutputStream(); }
    @Override public InputStream getInputStream() throws IOException { sync(); return delegate.getInputStream(); }
    @Override public InputStream getErrorStream() { return delegate.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { sync(); return delegate.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { sync(); return delegate.getResponseMessage(); }
    @Override public String getHeaderField(String name) { syncQuietly(); return delegate.getHeaderField(name); }
    @Override public String getHeaderField(int n) { syncQuietly(); return delegate.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { syncQuietly(); return delegate.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { syncQuietly(); return delegate.getHeaderFields(); }
    @Override public void setRequestProperty(String key, String value) { delegate.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { delegate.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return delegate.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return delegate.getRequestProperties(); }

    /** Hands the settings made on this connection to the one that does the work. */
    private void sync() throws IOException {
        if (delegate.response != null) return;
        delegate.setRequestMethod(getRequestMethod());
        delegate.setDoOutput(getDoOutput());
        delegate.setInstanceFollowRedirects(getInstanceFollowRedirects());
        delegate.setConnectTimeout(getConnectTimeout());
        delegate.setReadTimeout(getReadTimeout());
    }

    /** Like sync(), for callers that cannot throw; the delegate then reports the failure itself. */
    private void syncQuietly() {
        try {
            sync();
        } catch (IOException e) {
            // the header methods answer null or empty on failure
        }
    }
}
