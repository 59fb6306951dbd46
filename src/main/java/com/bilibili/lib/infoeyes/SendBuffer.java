/*
 * Merges event lists submitted from any thread into one buffer on handler thread 1. It hands them
 * to a FlushListener once submissions have paused for over a second. submit moves work onto that
 * thread, and enqueue adds events with de-duplication by unique key and schedules FlushTask when
 * the buffer was empty. FlushTask then either flushes or checks again after 500 ms. The buffer,
 * hashes and lastEventTime are shared state, guarded by synchronizing on the buffer.
 */
package com.bilibili.lib.infoeyes;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.droid.thread.HandlerThreads;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.BLog;

class SendBuffer {

  private final Runnable flushTask;
  private final Handler handler;

  private final List<InfoEyesEvent> buffer;

  /**
   * Time of the latest enqueue; FlushTask compares it with now to decide whether submissions have
   * stopped.
   */
  private long lastEventTime;

  private FlushListener callback;
  /**
   * Hash codes of unique keys already buffered. They are cleared on flush, so duplicates are only
   * dropped within one buffered batch.
   */
  private final List<Integer> hashes;

  SendBuffer(@NonNull FlushListener callback) {
    if (callback == null) {
      throw new IllegalStateException("Send buffer must have a handler.");
    }
    this.callback = callback;
    this.buffer = new ArrayList<>();
    this.hashes = new ArrayList<>();

    this.handler = HandlerThreads.getHandler(1);
    this.flushTask = new FlushTask();
  }

  /**
   * Events with an empty key are always kept. Others are compared by the key's hashCode, so two
   * different keys with the same hash count as one and the later event is not added.
   */
  private void addDeduped(@NonNull List<InfoEyesEvent> events) {
    for (InfoEyesEvent event : events) {
      if (TextUtils.isEmpty(event.getUniqueKey())) {
        this.buffer.add(event);
      } else {
        Integer hashCode = event.getUniqueKey().hashCode();
        if (!this.hashes.contains(hashCode)) {
          this.buffer.add(event);
          this.hashes.add(hashCode);
        }
      }
    }
  }

  @WorkerThread
  private void enqueue(@NonNull final List<InfoEyesEvent> events) {
    boolean logging = InfoEyesCore.getInstance().getConfig().debug;
    if (logging) {
      BLog.v("InfoEyes.SendBuffer",
          "增加 " + events.size() + " 条到发送缓存区：" + describeEvents(events));
    }
    synchronized (this.buffer) {
      // Only an enqueue that finds the buffer empty posts FlushTask; later ones just move
      // lastEventTime forward.
      boolean dispatchDelayed = this.buffer.isEmpty();
      addDeduped(events);
      this.lastEventTime = System.currentTimeMillis();
      if (dispatchDelayed) {
        this.handler.postDelayed(this.flushTask, 1000);
      }
    }
  }

  private void clearBuffer() {
    this.buffer.clear();
    this.hashes.clear();
  }

  /**
   * The listener receives the buffer list itself, which is cleared right after onFlush returns, so
   * any reference kept past that call sees an empty list.
   */
  private void flush() {
    if (this.callback != null) {
      this.callback.onFlush(this.buffer);
    }
    clearBuffer();
  }

  private String describeEvents(@NonNull List<InfoEyesEvent> events) {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (InfoEyesEvent event : events) {
      sb.append(event.getEventId());
      sb.append(", ");
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * Runs enqueue directly when already on handler thread 1, otherwise posts it there, so buffer
   * changes happen on the same thread as FlushTask.
   */
  @WorkerThread
  void submit(@NonNull final List<InfoEyesEvent> events) {
    if (HandlerThreads.runningOn(1)) {
      enqueue(events);
    } else {
        HandlerThreads.getHandler(1).post(new Runnable() {
          @Override
          public void run() {
            enqueue(events);
          }
        });
    }
  }

  public interface FlushListener {
    void onFlush(@NonNull List<InfoEyesEvent> events);
  }

  /**
   * Events at 0 ms schedule a check at 1000. An enqueue at 300 leaves only 700 ms of quiet, not
   * over 1000, so the task re-posts for 1500, where 1200 ms of quiet triggers the flush.
   */
  private final class FlushTask implements Runnable {

    @Override
    @WorkerThread
    public void run() {
        long now = System.currentTimeMillis();
        InfoEyesConfig config = InfoEyesCore.getInstance().getConfig();
        synchronized (buffer) {
            boolean alone = now - lastEventTime > 1000;
            if (alone) {
                if (config.debug) {
                    int size = buffer.size();
                    String desc = describeEvents(buffer);
                    BLog.d("InfoEyes.SendBuffer", "3s内没有新增要数据，发送 " + size + " 条缓存区中数据：" + desc);
                }
                flush();
            } else {
                if (config.debug) {
                    BLog.d("InfoEyes.SendBuffer", "3s内有新数据进来，继续等待，当前缓存区中数据：" + buffer.size());
                }
                handler.postDelayed(this, 500); // 500ms
            }
        }
    }
  }
}
