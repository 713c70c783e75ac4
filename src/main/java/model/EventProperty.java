package model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventProperty {
  public final String name;
  public final Object value;
  public final PropertyType type;

  // The marker is always null; it only tells this constructor apart.
  public EventProperty(String name, Object value, PropertyType type, DefaultConstructorMarker marker) {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  public final String getName() {
    return name;
  }

  public final Object getValue() {
    return value;
  }

  public final PropertyType getType() {
    return type;
  }

  /**
   * The kind of a property's value; its prefix goes before the name as "prefix:name".
   */
  public enum PropertyType {
    STRING("s"),
    NUMBER("n"),
    BOOLEAN("b"),
    ARRAY("a");

    public final String prefix;

    PropertyType(String prefix) {
      this.prefix = prefix;
    }

    public final String getPrefix() {
      return prefix;
    }
  }
}
