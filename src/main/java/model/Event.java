/*
 * Pairs an event name with its set of typed properties; both final fields are set once by the
 * constructor and read through getters.
 */
package model;

import java.util.Set;

public final class Event {
  public final String name;
  public final Set<EventProperty> properties;

  public Event(String name, Set<EventProperty> properties) {
    this.name = name;
    this.properties = properties;
  }

  public final String getName() {
    return name;
  }

  public final Set<EventProperty> getProperties() {
    return properties;
  }
}
