/*
 * Immutable record of one upload attempt: the events involved, bytes sent, status code and
 * optional metrics. The status is an HTTP code or a negative local code from EventSender.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.Nullable;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * 上报结果
 */
class SendResult {
  private final int statusCode;
  private final int bytesSent;
  @Nullable
  private final List<InfoEyesEvent> events;
  @Nullable
  private final ReportMetrics metrics;

  /**
   * Short form for failures before any bytes go out: bytesSent is 0 and there are no metrics.
   */
  SendResult(@Nullable List<InfoEyesEvent> events, int statusCode) {
    this(events, 0, statusCode, null);
  }

  SendResult(@Nullable List<InfoEyesEvent> events, int bytesSent, int statusCode,
             @Nullable ReportMetrics metrics) {
    this.events = events;
    this.statusCode = statusCode;
    this.bytesSent = bytesSent;
    this.metrics = metrics;
  }

  public int getBytesSent() {
    return bytesSent;
  }

  @Nullable
  public List<InfoEyesEvent> getEvents() {
    return events;
  }

  public int getStatusCode() {
    return statusCode;
  }

  @Nullable
  public ReportMetrics getMetrics() {
    return metrics;
  }

  /**
   * Only exactly 200 counts; other 2xx codes and every negative code are failures.
   */
  public boolean isSuccess() {
    return HttpURLConnection.HTTP_OK == statusCode;
  }
}
