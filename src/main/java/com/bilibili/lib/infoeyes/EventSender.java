/*
 * Turns lists of events into HTTP uploads and reports each outcome to a ResultCallback. report
 * either hands events to a SendBuffer, which later calls dispatchEvents on its handler thread, or
 * dispatches at once when buffering is off. dispatchEvents checks the buvid, groups events into
 * payloads through an EventAggregator, and posts each payload with send, giving one SendResult per
 * payload. An early failure instead gives a single result carrying the whole input list. Negative
 * codes mark local failures: -2 no buvid, -3 nothing to send, -4 connection or unexpected error,
 * -5 I/O error while sending, -6 out of memory while batching.
 */
package com.bilibili.lib.infoeyes;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

class EventSender {

  private ResultCallback callback;

  /**
   * Fixed at construction from test mode and config, so later config changes do not switch between
   * buffered and direct sending.
   */
  private final boolean enabled;

  /**
   * Created only when enabled is true; otherwise it stays null.
   */
  @Nullable
  private SendBuffer buffer;


  public EventSender(ResultCallback callback) {
    this.callback = callback;
    this.enabled = isBufferingEnabled();
    if (this.enabled) {
      this.buffer = new SendBuffer(new SendBuffer.FlushListener() {
          @Override
          public void onFlush(@NonNull List<InfoEyesEvent> events) {
            dispatchEvents(events);
          }
      });
    }
  }


  private void dispatchEvents(@NonNull List<InfoEyesEvent> events) {
    // step 1. check
    String buvid = InfoEyesCore.getInstance().getBuvid();
    if (TextUtils.isEmpty(buvid)) {
      this.callback.onResult(new SendResult(events, -2));
      return;
    }

    // step 2.aggregate
    EventAggregator aggregator = new EventAggregator();
    aggregator.addAll(events);
    List<EventPayload> list;
    try {
      // Batching builds strings and gzip buffers, so an OutOfMemoryError is caught here and
      // reported as code -6 with the original events instead of propagating.
      list = aggregator.takeBatches();
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
      this.callback.onResult(new SendResult(events, -6));
      return;
    }
    // An empty list means no payload was built; it is reported as -3 with the original events.
    if (list == null || list.isEmpty()) {
      this.callback.onResult(new SendResult(events, -3));
      return;
    }

    // step 3. send
    for (EventPayload payload: list) {
      SendResult result = send(payload);
      this.callback.onResult(result);
    }
  }

  private boolean isBufferingEnabled() {
    boolean enabledByTest = InfoEyesManager.getInstance().isTesting();
    InfoEyesConfig config = InfoEyesCore.getInstance().getConfig();
    return !enabledByTest && config.sendBufferEnabled;
  }

  /**
   * A null payload or body gives -3 with no events. A failed openConnection gives -4 with the
   * events but 0 bytes. Otherwise the result has the events, the body length, and the HTTP status
   * or -5/-4.
   */
  @NonNull
  private SendResult send(EventPayload payload) {
    // step 1. check
    if (payload == null) {
      return new SendResult(null, -3);
    }
    byte[] body = payload.toBytes();
    if (body == null) {
      return new SendResult(null, -3);
    }
    // step 2. metrics
    ReportMetrics.Builder builder = new ReportMetrics.Builder(payload.getUrl());
    long requestStart = System.currentTimeMillis();
    int bytesSent = body.length;
    builder.setStartTime(requestStart);
    builder.setContentLength(bytesSent);
    // step 3. send
    int statusCode;
    HttpURLConnection conn;
    try {
      conn = (HttpURLConnection) new URL(payload.getUrl()).openConnection();
    } catch (IOException e) {
      builder.setResponseCode(-1);
      builder.setError(e);
      builder.setDuration(System.currentTimeMillis() - requestStart);
      return new SendResult(payload.getEvents(), 0, -4, builder.build());
    }

    // Redirects are not followed, so a 3xx status comes back as the result code.
    conn.setInstanceFollowRedirects(false);
    conn.setDoOutput(true);
    conn.setConnectTimeout(60 * 1000);
    conn.setReadTimeout(60 * 1000);

    if (payload.isCompressed()) {
      conn.setRequestProperty("Content-Encoding", "gzip");
    }
    // Tells the server how many events the body holds.
    conn.setRequestProperty("infoeyes-events", "" + payload.getEvents().size());

    OutputStream out = null;
    InputStream in = null;
    try {
      // Fixed-length streaming sends the exact body size as Content-Length without the connection
      // buffering the whole body again.
      conn.setFixedLengthStreamingMode(bytesSent);
      out = conn.getOutputStream();
      out.write(body, 0, bytesSent);
      // From 400 up the error stream is opened, otherwise the input stream. Either is only closed
      // in finally; its content is not read.
      statusCode = conn.getResponseCode();
      in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
      builder.setResponseCode(statusCode);
      builder.setDuration(System.currentTimeMillis() - requestStart);
    } catch (IOException ioe) {
      builder.setResponseCode(-1);
      builder.setError(ioe);
      builder.setDuration(System.currentTimeMillis() - requestStart);
      statusCode = -5;
    } catch (Throwable tr) {
      builder.setResponseCode(-1);
      builder.setError(tr);
      builder.setDuration(System.currentTimeMillis() - requestStart);
      statusCode = -4;
    } finally {
      // Close errors are swallowed so they cannot replace the status already chosen, and
      // disconnect runs on every path.
      try {
        if (out != null) {
          out.close();
        }
        if (in != null) {
          in.close();
        }
      } catch (Exception ignored) {
      }
      conn.disconnect();
    }
    return new SendResult(
        payload.getEvents(),
        bytesSent,
        statusCode,
        builder.build()
    );
  }

  /**
   * With buffering on, events go to the SendBuffer and are sent later on its thread. With it off,
   * the caller's thread does the network work synchronously.
   */
  public void report(@NonNull List<InfoEyesEvent> events) {
    if (this.enabled) {
      if (this.buffer != null) {
        this.buffer.submit(events);
      }
    } else {
        dispatchEvents(events);
    }
  }

  /**
   * 事件发送完成回调
   */
  public interface ResultCallback {
    void onResult(SendResult result);
  }

}
