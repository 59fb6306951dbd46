/*
 * Receives a batch of stats events as an untyped object, logs its size (0 for null) and hands the
 * batch to the uploader.
 */
package app.core;

import java.util.List;

final class EventUploadConsumer implements ErrorConsumer {
  public void handleEvents(List<com.mitv.instantstats.persistence.base.StatsEvent> events) {
    EventLogger.log("num of events to be upload: " + (events == null ? 0 : events.size()));
    DatabaseErrorLogger.upload(events);
  }

  @Override
  public void accept(Object o) {
    handleEvents((List) o);
  }

}
