/*
 * Builds an SSLSocketFactory from the platform's default X509TrustManager. createSocketFactory
 * wraps createTrustManager's result in a one-element array for SSLContext.init, and every checked
 * failure is rethrown as a RuntimeException.
 */
package com.bilibili.okretro;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllSsl {

    /**
     * 使用系统默认的证书校验创建ssl工厂
     *
     * @return ssl工厂
     */
    public static SSLSocketFactory createSocketFactory() {
        try {
            final SSLContext sslContext;
            sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; the trust array holds the
            // single default manager.
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static TrustManager[] createTrustManagers() {
        return new TrustManager[]{createTrustManager()};
    }

    /**
     * 系统默认证书校验的manager
     */
    public static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509 manager the factory reports.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            // Thrown inside the try, so it reaches callers wrapped in a RuntimeException.
            throw new IllegalStateException("No X509TrustManager available");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
