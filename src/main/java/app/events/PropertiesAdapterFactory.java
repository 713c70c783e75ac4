/*
 * Moshi factory that supplies adapters for the event property set type and for Event, and declines
 * every other type by returning null so Moshi tries other factories.
 */
package app.events;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import model.Event;
import model.EventProperty;

public final class PropertiesAdapterFactory implements JsonAdapter.Factory {
  public static final ParameterizedType eventSetType;
  public static final Companion Companion = new Companion();

  static {
    // Built once and compared by equality in create, so callers must request exactly Set of
    // EventProperty to get the property set adapter.
    eventSetType = Types.newParameterizedType(Set.class, EventProperty.class);
  }

  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    JsonAdapter<?> propertySetAdapter;
    ParameterizedType parameterizedType = eventSetType;
    if (Objects.equals(type, parameterizedType)) {
      propertySetAdapter = new PropertySetAdapter(moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class)));
    } else if (Objects.equals(type, Event.class)) {
      // The Event adapter's property adapter is resolved through the same Moshi, so with this
      // factory registered it comes from the branch above.
      JsonAdapter<?> adapter = moshi.adapter(parameterizedType);
      propertySetAdapter = new EventAdapter(adapter);
    } else {
      propertySetAdapter = null;
    }
    return propertySetAdapter;
  }

  public static final class Companion {
    public Companion() {
    }

    public final ParameterizedType getEventSetType() {
      return PropertiesAdapterFactory.eventSetType;
    }
  }
}
