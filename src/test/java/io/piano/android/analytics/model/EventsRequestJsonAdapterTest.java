/*
 * Tests the EventsRequest adapter. Event strings are written as raw JSON inside an events array
 * and read back as the same text. Unknown names are skipped on reading, and a null or missing
 * events field is reported with its JSON path.
 */
package io.piano.android.analytics.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.events.PropertiesAdapterFactory;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import java.util.List;
import org.junit.Test;

public class EventsRequestJsonAdapterTest {
  private final Moshi moshi = new Moshi.Builder().add(new PropertiesAdapterFactory()).add(EventsQualifier.FACTORY).build();
  private final JsonAdapter<EventsRequest> adapter = moshi.adapter(EventsRequest.class);

  @Test
  public void requestBodyHoldsEventsJson() throws Exception {
    List<String> events = List.of("{\"name\":\"a\",\"data\":{\"s:page\":\"home\"}}", "{\"name\":\"b\",\"data\":{}}");

    String json = adapter.toJson(new EventsRequest(events));

    // Events appear unquoted, so the body is exactly their text joined by a comma inside the
    // array.
    assertEquals("{\"events\":[" + events.get(0) + "," + events.get(1) + "]}", json);
    assertEquals(events, adapter.fromJson(json).getEvents());
  }

  @Test
  public void readingSkipsUnknownNamesAndReportsNullOrMissingEvents() throws Exception {
    // The unknown "other" value is skipped whole, nested object included.
    assertEquals(List.of(), adapter.fromJson("{\"other\":{\"x\":1},\"events\":[]}").getEvents());

    JsonDataException nullEvents = assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"events\":null}"));
    assertEquals("Non-null value 'events' was null at $.events", nullEvents.getMessage());
    JsonDataException missing = assertThrows(JsonDataException.class, () -> adapter.fromJson("{}"));
    assertEquals("Required value 'events' missing at $", missing.getMessage());
  }

  @Test
  public void writingNullIsRefused() {
    // An adapter built directly throws NullPointerException for a null request.
    assertThrows(NullPointerException.class, () -> new EventsRequestJsonAdapter(moshi).toJson((EventsRequest) null));
  }
}
