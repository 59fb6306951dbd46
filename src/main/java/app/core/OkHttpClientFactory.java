/*
 * Creates a fresh OkHttpClient builder on each call and rethrows any failure as an unchecked
 * RuntimeException.
 */
package app.core;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    public OkHttpClient.Builder createBuilder() {
        try {
            return new OkHttpClient.Builder();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
