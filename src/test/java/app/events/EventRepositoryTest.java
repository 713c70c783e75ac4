/*
 * Runs EventRepository against a real SQLite database under Robolectric, building a fresh helper
 * and repository before each test. The no-op cipher makes stored data equal the event JSON, so
 * rows can be compared with json(name). Rows enter either through insertEvents or through
 * helper.save directly, with a chosen time and sent flag, which lets tests place rows in the past
 * or mark them sent.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import io.piano.android.analytics.model.EventsQualifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import model.Event;
import model.EventProperty;
import model.StoredEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {
  private DatabaseHelper helper;
  private EventRepository repository;

  @Before
  public void setUp() {
    Moshi moshi = new Moshi.Builder().add(new PropertiesAdapterFactory()).add(EventsQualifier.FACTORY).build();
    helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), NoOpCipher.INSTANCE);
    repository = new EventRepository(helper, moshi.adapter(Event.class));
  }

  private void insert(String... names) {
    List<Event> events = new ArrayList<>();
    for (String name : names) {
      events.add(new Event(name, Set.of(new EventProperty("page", "home", EventProperty.PropertyType.STRING, null))));
    }
    repository.insertEvents(events);
  }

  private static List<String> data(List<StoredEvent> events) {
    List<String> data = new ArrayList<>();
    for (StoredEvent event : events) {
      data.add(event.getData());
    }
    return data;
  }

  private List<StoredEvent> allRows() {
    // Mask 0 keeps every argument given; null columns select all columns, and ordering by _id
    // gives insertion order.
    return DatabaseHelper.query(helper, null, null, null, null, null, "_id ASC", null, 0, null);
  }

  private static String json(String name) {
    // Matches the text the event adapter writes for one STRING property page=home, which is what
    // insert stores.
    return "{\"name\":\"" + name + "\",\"data\":{\"s:page\":\"home\"}}";
  }

  @Test
  public void insertedEventsComeBackUnsentOldestFirst() {
    insert("first", "second");
    // Saved last but older: the order follows time, not insertion.
    helper.save(new StoredEvent(json("older"), System.currentTimeMillis() - 60_000, null, false, 0, null));

    List<StoredEvent> unsent = repository.getUnsentEvents();
    // The two inserted events may share a millisecond, so only the older one's place is fixed.
    assertEquals(json("older"), unsent.get(0).getData());
    // Compared as a set because two events sharing a millisecond have no fixed order.
    assertEquals(Set.of(json("first"), json("second")), new HashSet<>(data(unsent.subList(1, 3))));
    for (StoredEvent event : unsent) {
      assertFalse(event.isSent());
    }
  }

  @Test
  public void markAsSentRemovesEventsFromUnsent() {
    insert("first", "second");
    List<StoredEvent> unsent = repository.getUnsentEvents();

    // markAsSent also flips isSent on the objects passed in, which the next line checks.
    repository.markAsSent(unsent.subList(0, 1));

    assertTrue(unsent.get(0).isSent());
    assertEquals(List.of(unsent.get(1).getData()), data(repository.getUnsentEvents()));
  }

  @Test
  public void deleteOlderThanKeepsFreshEvents() {
    // Eight days old, so it falls past the seven-day cutoff used at 508.
    helper.save(new StoredEvent(json("old"), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8), null, false, 0, null));
    insert("fresh");

    repository.deleteOlderThan(7);

    assertEquals(List.of(json("fresh")), data(allRows()));
  }

  @Test
  public void trimSentEventsKeepsNewestUnsentAndSentRows() {
    // Saved already sent, at the current time.
    helper.save(new StoredEvent(json("sent"), System.currentTimeMillis(), null, true, 0, null));
    insert("a", "b", "c");

    // With three unsent rows and a limit of 3, all four rows are expected to stay.
    repository.trimSentEvents(3);
    assertEquals(4, allRows().size());

    repository.trimSentEvents(1);
    // A limit of 1 is expected to leave the sent row and the newest unsent one, c, shown in _id
    // order.
    assertEquals(List.of(json("sent"), json("c")), data(allRows()));
  }
}
