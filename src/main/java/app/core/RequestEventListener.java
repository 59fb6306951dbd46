package app.core;

import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The stages of one image request; each callback does nothing unless a subclass overrides it.
 */
public abstract class RequestEventListener {
    public void onProducerFinishWithSuccess(ImageRequest imageRequest, Object callerId, String producerName, boolean success) {
    }

    public void onProducerFinishWithCancellation(ImageRequest imageRequest, String producerName, boolean success) {
    }

    public void onProducerFinishWithFailure(ImageRequest imageRequest, String producerName, Throwable throwable, boolean success) {
    }

    public void onUltimateProducerReached(String producerName) {
    }
}
