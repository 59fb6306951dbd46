/*
 * Presents a plain HttpURLConnection as an HttpsURLConnection by forwarding almost every call to
 * the wrapped delegate. The TLS queries (cipher suite, local and server certificates, principals)
 * instead read an OkHttp Handshake that a subclass supplies through getHandshake. When there is no
 * handshake, each of those queries returns null. Request settings, headers, streams and response
 * data all live on the delegate, so they have to be set and read through this wrapper before and
 * after the delegate connects.
 */
package app.core;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;

abstract class DelegatingHttpsConnection extends HttpsURLConnection {
    private final HttpURLConnection delegate;

    public DelegatingHttpsConnection(HttpURLConnection delegate) {
        // The base class needs a URL, so it is given the delegate's URL at construction.
        super(delegate.getURL());
        this.delegate = delegate;
    }

    @Override
    public void addRequestProperty(String field, String newValue) {
        // Headers are stored only on the delegate, so getRequestProperty and getRequestProperties
        // read them back from there.
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public void connect() throws IOException {
        // The inherited connected flag on this wrapper is set before delegating, so it is already
        // true even if delegate.connect throws.
        connected = true;
        delegate.connect();
    }

    @Override
    public void disconnect() {
        // Only the delegate is disconnected; this wrapper's connected flag is left as it was.
        delegate.disconnect();
    }

    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public String getCipherSuite() {
        Handshake handshake = getHandshake();
        // Reports the cipher suite's Java name from the handshake; with no handshake the result is
        // null.
        return handshake != null ? handshake.cipherSuite().javaName() : null;
    }

    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public Object getContent() throws IOException {
        return delegate.getContent();
    }

    @Override
    public Object getContent(Class[] types) throws IOException {
        return delegate.getContent(types);
    }

    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }

    /**
     * getContentLengthLong exists on the platform connection only from API 24, so callers on older
     * devices must use getContentLength.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public long getContentLengthLong() {
        return delegate.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public long getDate() {
        return delegate.getDate();
    }

    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public InputStream getErrorStream() {
        return delegate.getErrorStream();
    }

    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public String getHeaderField(int pos) {
        return delegate.getHeaderField(pos);
    }

    @Override
    public String getHeaderField(String key) {
        return delegate.getHeaderField(key);
    }

    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return delegate.getHeaderFieldDate(field, defaultValue);
    }

    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return delegate.getHeaderFieldInt(field, defaultValue);
    }

    @Override
    public String getHeaderFieldKey(int posn) {
        return delegate.getHeaderFieldKey(posn);
    }

    /**
     * Like getContentLengthLong, this long variant needs API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public long getHeaderFieldLong(String field, long defaultValue) {
        return delegate.getHeaderFieldLong(field, defaultValue);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Reading the stream lets the delegate connect on its own; on that path this wrapper's
        // connected flag is not set, because only connect() sets it.
        return delegate.getInputStream();
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        Handshake handshake = getHandshake();
        if (handshake == null) return null;
        List<Certificate> certificates = handshake.localCertificates();
        // An empty certificate list yields null rather than an empty array. For example, a
        // handshake with zero local certificates returns null, and one with two returns a
        // two-element array.
        return !certificates.isEmpty() ? certificates.toArray(new Certificate[certificates.size()]) : null;
    }

    @Override
    public Principal getLocalPrincipal() {
        Handshake handshake = getHandshake();
        return handshake != null ? handshake.localPrincipal() : null;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }

    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        Handshake handshake = getHandshake();
        // With no handshake this returns null rather than throwing the declared
        // SSLPeerUnverifiedException.
        return handshake != null ? handshake.peerPrincipal() : null;
    }

    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }

    @Override
    public int getResponseCode() throws IOException {
        return delegate.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return delegate.getResponseMessage();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        Handshake handshake = getHandshake();
        if (handshake == null) return null;
        List<Certificate> certificates = handshake.peerCertificates();
        // Like getLocalCertificates, this turns an empty peer list into null, and returns null
        // when there is no handshake.
        return !certificates.isEmpty() ? certificates.toArray(new Certificate[certificates.size()]) : null;
    }

    @Override
    public URL getURL() {
        // Returns the delegate's current URL, not the URL given to the base class at construction.
        return delegate.getURL();
    }

    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        // Streaming modes, timeouts and the request method go only to the delegate, so they take
        // effect only if set before the delegate connects.
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }

    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    /**
     * The long overload is another API 24 call on the delegate.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }

    @Override
    public String toString() {
        // toString shows the delegate's description, so log output names the wrapped connection.
        return delegate.toString();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    /**
     * Returns the TLS handshake of the connection, or null if there is none.
     */
    protected abstract Handshake getHandshake();
}
