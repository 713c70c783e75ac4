package model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An event's JSON as it is kept in the database.
 */
public final class StoredEvent {
  public final String data;
  public final long time;
  public final Long id;
  public boolean isSent;

  // Each set bit of mask takes that parameter's default: 2 time = now, 4 id = null, 8 isSent = false.
  public StoredEvent(String data, long time, Long id, boolean isSent, int mask, DefaultConstructorMarker marker) {
    this.data = data;
    this.time = (mask & 2) != 0 ? System.currentTimeMillis() : time;
    this.id = (mask & 4) != 0 ? null : id;
    this.isSent = (mask & 8) == 0 && isSent;
  }

  public final String getData() {
    return data;
  }

  public final long getTime() {
    return time;
  }

  public final Long getId() {
    return id;
  }

  public final boolean isSent() {
    return isSent;
  }

  public final void setSent(boolean sent) {
    this.isSent = sent;
  }
}
