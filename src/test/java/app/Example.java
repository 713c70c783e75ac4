/*
 * Drives the whole event path in order: serialize two events into the database, list the unsent
 * rows, mark the first sent, then wrap the JSON of the rest in a request body. The second read
 * must come after markAsSent, or the sent row would still be listed.
 */
package app;

import app.events.DatabaseHelper;
import app.events.EventRepository;
import app.events.NoOpCipher;
import app.events.PropertiesAdapterFactory;
import com.squareup.moshi.Moshi;
import io.piano.android.analytics.model.EventsQualifier;
import io.piano.android.analytics.model.EventsRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import model.Event;
import model.EventProperty;
import model.EventProperty.PropertyType;
import model.StoredEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stores two events, marks one sent and prints the request body of the other. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() {
    // EventsQualifier.FACTORY is what writes a qualified List<String> as raw JSON values, so
    // stored event text is embedded in the body rather than quoted.
    Moshi moshi = new Moshi.Builder().add(new PropertiesAdapterFactory()).add(EventsQualifier.FACTORY).build();
    // With the no-op cipher, each row's data is the event JSON itself, which is why it can go
    // straight into the request.
    DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), NoOpCipher.INSTANCE);
    EventRepository repository = new EventRepository(helper, moshi.adapter(Event.class));

    repository.insertEvents(List.of(
        new Event("page.display", Set.of(new EventProperty("page", "home", PropertyType.STRING, null))),
        new Event("click.action", Set.of(new EventProperty("Count", 3, PropertyType.NUMBER, null),
            new EventProperty("premium", true, PropertyType.BOOLEAN, null)))));
    List<StoredEvent> unsent = repository.getUnsentEvents();
    for (StoredEvent event : unsent) {
      System.out.println(event.getId() + " " + event.getData());
    }

    // Only the first listed unsent event is marked, so exactly one row is left for the request.
    repository.markAsSent(unsent.subList(0, 1));
    List<String> events = new ArrayList<>();
    for (StoredEvent event : repository.getUnsentEvents()) {
      events.add(event.getData());
    }
    // Prints {"events":[...]} holding the JSON of the one event still unsent.
    System.out.println(moshi.adapter(EventsRequest.class).toJson(new EventsRequest(events)));
    helper.close();
  }
}
