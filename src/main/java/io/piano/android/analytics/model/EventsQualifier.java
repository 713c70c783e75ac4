package io.piano.android.analytics.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Types;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import okio.BufferedSink;

/**
 * Marks a List<String> whose strings are events' JSON text. Every EventsQualifier equals every
 * other, so {@link #FACTORY}, added to the Moshi.Builder, serves each request for it.
 */
public final class EventsQualifier implements Annotation {
    public static final JsonAdapter.Factory FACTORY = (type, annotations, moshi) ->
        annotations.contains(new EventsQualifier()) && Types.equals(type, Types.newParameterizedType(List.class, String.class))
            ? new EventsJsonAdapter().nullSafe() : null;

    @Override
    public Class<? extends Annotation> annotationType() {
        return EventsQualifier.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EventsQualifier;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    // Writes each string as a raw JSON value in the array and reads each element back as its text.
    static final class EventsJsonAdapter extends JsonAdapter<List<String>> {
        @Override
        public List<String> fromJson(JsonReader reader) throws IOException {
            List<String> events = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                events.add(reader.nextSource().readUtf8());
            }
            reader.endArray();
            return events;
        }

        @Override
        public void toJson(JsonWriter writer, List<String> events) throws IOException {
            writer.beginArray();
            for (String event : events) {
                try (BufferedSink sink = writer.valueSink()) {
                    sink.writeUtf8(event);
                }
            }
            writer.endArray();
        }
    }
}
