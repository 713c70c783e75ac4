/*
 * Converts a set of event properties to and from a flat JSON object whose keys carry an optional
 * type prefix and a name, as "prefix:name". Both directions go through an injected map adapter:
 * writing builds a key-to-value map from the set, and reading turns each map entry back into a
 * property. A JSON null reads as null, while writing a null set throws.
 */
package app.events;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import model.EventProperty;
import model.PropertyNames;

public final class PropertySetAdapter extends JsonAdapter<Set<EventProperty>> {
  public final JsonAdapter mapAdapter;

  public PropertySetAdapter(JsonAdapter mapAdapter) {
    this.mapAdapter = mapAdapter;
  }

  @Override
  public void toJson(JsonWriter writer, Set<EventProperty> eventPropertySet) throws IOException {
    writeProperties(writer, eventPropertySet);
  }

  @Override
  public Set<EventProperty> fromJson(JsonReader reader) throws IOException {
    EventProperty eventProperty;
    Map map = (Map) mapAdapter.fromJson(reader);
    if (map != null) {
      Iterable entries = map.entrySet();
      if (entries != null) {
        // Insertion-ordered set, so properties keep the order the map adapter yielded.
        Collection destination = new LinkedHashSet<>();
        Iterator iterator = entries.iterator();

        while (true) {
          while (true) {
            Map.Entry entry;
            // Only entries with a supported value type are read
            do {
              if (!iterator.hasNext()) {
                return (Set) destination;
              }

              entry = (Map.Entry) iterator.next();
            } while (!(entry.getValue() instanceof String)
                && !(entry.getValue() instanceof Integer)
                && !(entry.getValue() instanceof Long)
                && !(entry.getValue() instanceof Double)
                && !(entry.getValue() instanceof Boolean)
                && !(entry.getValue() instanceof Object[]));

            // Keys look like "prefix:name"; the prefix selects the property type
            int index = StringsKt.indexOf((CharSequence) entry.getKey(), ":", 0, false);
            // With no colon the index is -1, so the whole key becomes the name and the type stays
            // null; only the first colon splits, so "a:b:c" gives name "b:c".
            String propertyName = ((String) entry.getKey()).substring(index + 1);
            EventProperty.PropertyType propertyType = null;
            EventProperty.PropertyType[] types;
            if (index != -1) {
              String key = (String) entry.getKey();
              types = EventProperty.PropertyType.values();
              int length = types.length;
              int i = 0;

              while (true) {
                if (i >= length) {
                  break;
                }

                EventProperty.PropertyType type = types[i];
                // The text before the colon is matched against each type's prefix in declaration
                // order, the first match winning; an unknown prefix still strips the name but
                // leaves the type null.
                if (Objects.equals(type.getPrefix(), key.substring(0, index))) {
                  propertyType = type;
                  break;
                }

                ++i;
              }
            }

            eventProperty = new EventProperty(PropertyNames.of(propertyName), entry.getValue(), propertyType, null);
            destination.add(eventProperty);
          }
        }
      }
    }

    return null;
  }

  public void writeProperties(JsonWriter writer, Set<EventProperty> eventPropertySet) throws IOException {
    if (eventPropertySet == null) {
      throw new IllegalArgumentException("Required value was null.");
    } else {
      // Capacity is derived from the set size and never below 16.
      LinkedHashMap map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(eventPropertySet, 10)), 16));
      Iterator iterator = eventPropertySet.iterator();

      while (iterator.hasNext()) {
        EventProperty property = (EventProperty) iterator.next();
        EventProperty.PropertyType type = property.getType();
        String typePrefix;
        String prefix;
        // A property with no type, or a type without a prefix, is written under its bare name.
        if (type != null && (typePrefix = type.getPrefix()) != null) {
          prefix = typePrefix + ":";
        } else {
          prefix = null;
        }
        if (prefix == null) {
          prefix = "";
        }

        String name = property.getName();
        // Lowercasing with Locale.ROOT keeps keys independent of the default locale; names
        // differing only in case map to the same key and the later one overwrites the earlier.
        name = name.toLowerCase(Locale.ROOT);
        map.put(prefix + name, property.getValue());
      }

      mapAdapter.toJson(writer, map);
    }
  }
}
