/*
 * Records request timing into a shared RequestPerfState as pipeline callbacks arrive. The success
 * callback stamps the start time, while cancellation, failure and ultimate-producer callbacks
 * stamp the end time, all from the same monotonic clock. Each callback also copies its request and
 * identifier fields into the state object.
 */
package app.core;

import com.facebook.imagepipeline.request.ImageRequest;

public class RequestTimingListener extends RequestEventListener {

  private final RequestPerfState consumer;
  private final com.facebook.common.time.MonotonicClock clock;

  public RequestTimingListener(
      final com.facebook.common.time.MonotonicClock clock,
      final RequestPerfState consumer) {
    this.clock = clock;
    this.consumer = consumer;
  }

  @Override
  public void onProducerFinishWithSuccess(
      final ImageRequest imageRequest,
      final Object callerId,
      final String producerName,
      final boolean success) {
    // The start time is taken when a producer succeeds; callerId becomes the caller context and
    // the boolean becomes the prefetch flag.
    consumer.setRequestStartTime(clock.now());
    consumer.setImageRequest(imageRequest);
    consumer.setCallerContext(callerId);
    // The producer name is stored as the request id.
    consumer.setRequestId(producerName);
    consumer.setPrefetch(success);
  }

  @Override
  public void onProducerFinishWithCancellation(
      final ImageRequest imageRequest,
      final String producerName,
      final boolean success) {
    consumer.setRequestEndTime(clock.now());
    consumer.setImageRequest(imageRequest);
    consumer.setRequestId(producerName);
    consumer.setPrefetch(success);
  }

  @Override
  public void onProducerFinishWithFailure(
      final ImageRequest imageRequest,
      final String producerName,
      final Throwable throwable,
      final boolean success) {
    // The throwable is not recorded; only the end time and identifying fields change.
    consumer.setRequestEndTime(clock.now());
    consumer.setImageRequest(imageRequest);
    consumer.setRequestId(producerName);
    consumer.setPrefetch(success);
  }

  @Override
  public void onUltimateProducerReached(final String producerName) {
    // Only the end time and request id are updated here; the image request and prefetch flag keep
    // their earlier values.
    consumer.setRequestEndTime(clock.now());
    consumer.setRequestId(producerName);
  }
}
