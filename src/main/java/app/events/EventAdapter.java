/*
 * Serializes an Event as a JSON object with its name and, under "data", its properties written by
 * an injected adapter; reading is unsupported and throws.
 */
package app.events;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;
import kotlin.NotImplementedError;
import model.Event;

public final class EventAdapter extends JsonAdapter<Event> {
  public final JsonAdapter propertiesAdapter;

  public EventAdapter(JsonAdapter propertiesAdapter) {
    this.propertiesAdapter = propertiesAdapter;
  }

  @Override
  public void toJson(JsonWriter writer, Event event) throws IOException {
    writeEvent(writer, event);
  }

  @Override
  public Event fromJson(JsonReader reader) {
    throw new NotImplementedError("An operation is not implemented: Not supported");
  }

  public void writeEvent(JsonWriter writer, Event event) throws IOException {
    if (event == null) {
      throw new IllegalArgumentException("Required value was null.");
    }
    // The properties adapter must write exactly one value for "data", since endObject then closes
    // the object begun here.
    JsonWriter dataWriter = writer.beginObject().name("name").value(event.getName()).name("data");
    propertiesAdapter.toJson(dataWriter, event.getProperties());
    dataWriter.endObject();
  }
}
