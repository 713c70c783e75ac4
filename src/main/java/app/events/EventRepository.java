/*
 * Keeps events as JSON rows through a database helper: inserts serialize each event, unsent rows
 * are read oldest first, marked sent one save at a time, and pruned by age or count.
 */
package app.events;

import com.squareup.moshi.JsonAdapter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import model.Event;
import model.StoredEvent;

public final class EventRepository {
  public final DatabaseHelper databaseHelper;
  public final JsonAdapter eventAdapter;

  public EventRepository(DatabaseHelper databaseHelper, JsonAdapter eventAdapter) {
    this.databaseHelper = databaseHelper;
    this.eventAdapter = eventAdapter;
  }

  public final void deleteOlderThan(int days) {
    // The cutoff is now minus the given days in milliseconds; days = 7 deletes rows older than a
    // week.
    this.databaseHelper.delete("time < ?", String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
  }

  // Deletes unsent events, keeping only the newest {@code count} of them
  public final void trimSentEvents(int count) {
    // The subquery finds the id of the unsent row at position count+1 from the newest; with unsent
    // ids 1 to 5 and count 3 it returns 2, deleting 1 and 2.
    this.databaseHelper.delete("isSent = 0 AND _id <= (SELECT _id FROM events WHERE isSent = 0 ORDER by _id DESC LIMIT 1 OFFSET ?)", String.valueOf(count));
  }

  public final List<StoredEvent> getUnsentEvents() {
    return DatabaseHelper.query(this.databaseHelper, null, "isSent = 0", null, null, null, "time ASC", null, 93, null);
  }

  public final void markAsSent(Collection<StoredEvent> events) {
    Iterator iterator = events.iterator();

    while (iterator.hasNext()) {
      StoredEvent storedEvent = (StoredEvent) iterator.next();
      storedEvent.setSent(true);
      this.databaseHelper.save(storedEvent);
    }
  }

  public final void insertEvents(Collection<Event> events) {
    Iterator iterator = events.iterator();

    while (iterator.hasNext()) {
      Event e = (Event) iterator.next();
      String json = this.eventAdapter.toJson(e);
      this.databaseHelper.save(new StoredEvent(json, 0L, null, false, 14, null));
    }

  }

}
