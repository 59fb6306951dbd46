/*
 * Extends s0 with callbacks that each receive the producer context: changes in whether
 * intermediate results are expected, priority changes, cancellation requests, and failures with
 * their Throwable.
 */
package app.core;

import androidx.annotation.NonNull;

public interface ProducerCallbacks extends com.facebook.imagepipeline.producers.s0 {
    void onIntermediateResultExpectedChanged(@NonNull com.facebook.imagepipeline.producers.ProducerContext producerContext);

    void onPriorityChanged(@NonNull com.facebook.imagepipeline.producers.ProducerContext producerContext);

    void onCancellationRequested(@NonNull com.facebook.imagepipeline.producers.ProducerContext producerContext);

    void onFailed(@NonNull com.facebook.imagepipeline.producers.ProducerContext producerContext, Throwable error);
}
