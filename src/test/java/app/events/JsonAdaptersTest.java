/*
 * Checks the JSON shape of events and property sets. A written event holds its name and a data
 * object keyed "prefix:name" per property. The property-set adapter reads such keys back into
 * typed properties, and the event adapter only writes.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import io.piano.android.analytics.model.EventsQualifier;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.NotImplementedError;
import model.Event;
import model.EventProperty;
import model.EventProperty.PropertyType;
import org.junit.Test;

public class JsonAdaptersTest {
  private final Moshi moshi = new Moshi.Builder().add(new PropertiesAdapterFactory()).add(EventsQualifier.FACTORY).build();
  private final JsonAdapter<Event> eventAdapter = moshi.adapter(Event.class);
  /**
   * Looked up by PropertiesAdapterFactory.eventSetType, so Moshi hands the request to that
   * factory.
   */
  private final JsonAdapter<Set<EventProperty>> propertiesAdapter = moshi.adapter(PropertiesAdapterFactory.eventSetType);

  private static Event event(EventProperty... properties) {
    // A LinkedHashSet keeps the given order, which the exact string comparisons depend on.
    return new Event("page.display", new LinkedHashSet<>(List.of(properties)));
  }

  private static void assertProperty(String name, Object value, PropertyType type, EventProperty property) {
    assertEquals(name, property.getName());
    assertEquals(value, property.getValue());
    assertEquals(type, property.getType());
  }

  @Test
  public void eventIsWrittenWithPrefixedProperties() {
    String json = eventAdapter.toJson(event(new EventProperty("page", "home", PropertyType.STRING, null),
        new EventProperty("count", 3, PropertyType.NUMBER, null)));

    assertEquals("{\"name\":\"page.display\",\"data\":{\"s:page\":\"home\",\"n:count\":3}}", json);
  }

  @Test
  public void namesAreLowercasedUnderRootLocaleAndUntypedOnesAreBare() {
    Locale locale = Locale.getDefault();
    Locale.setDefault(new Locale("tr", "TR"));
    try {
      String json = eventAdapter.toJson(event(new EventProperty("TITLE", "x", PropertyType.STRING, null),
          new EventProperty("Plain", true, null, null)));

      assertEquals("{\"name\":\"page.display\",\"data\":{\"s:title\":\"x\",\"plain\":true}}", json);
    } finally {
      Locale.setDefault(locale);
    }
  }

  @Test
  public void eventAdapterRefusesNullAndReading() {
    // Writing a null event throws IllegalArgumentException, and reading is not implemented at all.
    assertThrows(IllegalArgumentException.class, () -> eventAdapter.toJson((Event) null));
    assertThrows(NotImplementedError.class, () -> eventAdapter.fromJson("{\"name\":\"a\",\"data\":{}}"));
  }

  @Test
  public void propertiesAreReadFromPrefixedKeys() throws Exception {
    Iterator<EventProperty> properties = propertiesAdapter.fromJson("{\"s:page\":\"home\",\"n:count\":3,\"b:premium\":true}").iterator();

    assertProperty("page", "home", PropertyType.STRING, properties.next());
    // The number comes back as the Double 3.0, not the Integer that was written.
    assertProperty("count", 3.0, PropertyType.NUMBER, properties.next());
    assertProperty("premium", true, PropertyType.BOOLEAN, properties.next());
  }

  @Test
  public void readingKeepsOddKeysAndSkipsUnsupportedValues() throws Exception {
    // The key splits at its first colon only, so unknown prefix x leaves name "a:b" with no type;
    // "plain" has no prefix; the nested object value is dropped, leaving two properties.
    Set<EventProperty> properties = propertiesAdapter.fromJson("{\"x:a:b\":\"v\",\"plain\":1,\"s:nested\":{\"k\":1}}");

    assertEquals(2, properties.size());
    Iterator<EventProperty> iterator = properties.iterator();
    assertProperty("a:b", "v", null, iterator.next());
    assertProperty("plain", 1.0, null, iterator.next());
    // A JSON null reads as a null set.
    assertNull(propertiesAdapter.fromJson("null"));
  }
}
