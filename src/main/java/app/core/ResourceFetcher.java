/*
 * Declares a blocking fetch of a URL into an HttpResponse, meant for worker threads.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface ResourceFetcher {
    @NonNull
    @WorkerThread
    HttpResponse fetch(@NonNull String url) throws IOException;
}
