/*
 * Interceptor that writes one summary line for each request and one for its response to the
 * injected Logger. The request line holds the method, URL, protocol, body size and type, and all
 * headers. The response line holds the status, URL, body size and type, the time chain.proceed
 * took in milliseconds, and the response headers. Bodies are described only by their declared
 * length and type and are never read, so their streams reach the caller untouched.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {
    private final LoggingInterceptor.Logger logger;

    public LoggingInterceptor(LoggingInterceptor.Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // Stays empty when chain.connection() is null, as it is for an application interceptor.
        String protocol = "";
        if (connection != null) {
            protocol = "" + connection.protocol();
        }

        StringBuilder requestLog = new StringBuilder();
        requestLog.append("@@HTTP REQUEST-->");
        requestLog.append(request.method());
        requestLog.append(" ");
        requestLog.append(request.url());
        requestLog.append(" ");
        requestLog.append(protocol);
        requestLog.append(" ");
        if (hasRequestBody) {
            requestLog.append("BODY(byte: ");
            // contentLength is -1 when the size is unknown.
            requestLog.append(requestBody.contentLength());
            requestLog.append(", type: ");
            requestLog.append(requestBody.contentType());
            requestLog.append(") ");
        }
        Headers header = request.headers();
        int headSize;
        if ((headSize = header.size()) > 0) {
            requestLog.append("HEADER(");

            // Headers are joined with ", " and no trailing separator, for example HEADER(A: 1, B:
            // 2).
            for (int index = 0; index < headSize; ++index) {
                requestLog.append(header.name(index));
                requestLog.append(": ");
                requestLog.append(header.value(index));
                if (index != headSize - 1) {
                    requestLog.append(", ");
                }
            }

            requestLog.append(")");
        }

        this.logger.log(requestLog.toString());
        // Timing starts after the request line is logged, so the logging itself is not counted.
        long requestTime = System.nanoTime();

        // An IOException from proceed passes straight out, so a failed call gets no response line.
        Response restResponse = chain.proceed(request);

        long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestTime);
        StringBuilder responseLog = new StringBuilder();
        ResponseBody responseBody = restResponse.body();
        responseLog.append("@@HTTP RESPONSE-->");
        responseLog.append(restResponse.code());
        responseLog.append(" ");
        responseLog.append(restResponse.message());
        responseLog.append(" ");
        // Uses the response's own request, which is the final one when redirects were followed
        // further down the chain.
        responseLog.append(restResponse.request().url());
        responseLog.append(" ");
        if (responseBody != null) {
            responseLog.append("BODY(byte: ");
            responseLog.append(responseBody.contentLength());
            responseLog.append(", type: ");
            responseLog.append(responseBody.contentType());
            responseLog.append(") ");
        }

        responseLog.append("time: ");
        responseLog.append(elapsedMillis);
        responseLog.append("ms ");
        Headers responseHeaders = restResponse.headers();
        if ((headSize = responseHeaders.size()) > 0) {
            responseLog.append("HEADER(");

            for (int index = 0; index < headSize; ++index) {
                responseLog.append(responseHeaders.name(index));
                responseLog.append(": ");
                responseLog.append(responseHeaders.value(index));
                if (index != headSize - 1) {
                    responseLog.append(", ");
                }
            }

            responseLog.append(")");
        }

        this.logger.log(responseLog.toString());
        return restResponse;
    }

    /**
     * Receives each finished request line and response line as one string.
     */
    public interface Logger {
        boolean begin$ = begin$();

        static boolean begin$() {
            Logger defaultLogger = LogPrinter::print;
            return true;
        }


        void log(String message);
    }
}
