/*
 * Adds request lifecycle callbacks to the image pipeline's RequestListener: started, succeeded,
 * failed with its Throwable, and cancelled, the last identified only by a String.
 */
package app.core;

import com.facebook.imagepipeline.request.ImageRequest;

public interface ImageRequestListener2 extends com.facebook.imagepipeline.listener.RequestListener {
    void onRequestStarted(ImageRequest arg0, Object arg1, String arg2, boolean arg3);

    void onRequestSucceeded(ImageRequest arg0, String arg1, boolean arg2);

    void onRequestFailed(ImageRequest arg0, String arg1, Throwable arg2, boolean arg3);

    void onRequestCancelled(String arg0);
}
