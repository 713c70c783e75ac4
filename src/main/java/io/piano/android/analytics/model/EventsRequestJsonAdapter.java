/*
 * Converts EventsRequest to and from a JSON object whose only recognized key is "events", handing
 * the string list to a Moshi adapter looked up with the EventsQualifier annotation. Reading skips
 * unknown keys and collects problems into a set of messages instead of failing at the first one,
 * then throws a single JsonDataException that joins them with newlines. Writing accepts only a
 * non-null request.
 */
package io.piano.android.analytics.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventsRequestJsonAdapter
extends JsonAdapter<EventsRequest> {
    public final JsonAdapter<List<String>> eventsAdapter;
    public final JsonReader.Options options = JsonReader.Options.of("events");

    public EventsRequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The qualifier set makes Moshi supply the adapter registered for EventsQualifier rather
        // than a plain List<String> adapter.
        JsonAdapter<List<String>> jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.setOf(new EventsQualifier()), "events");
        this.eventsAdapter = jsonAdapter;
    }

    @Override
    public EventsRequest fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        Set<String> set = SetsKt.emptySet();
        reader.beginObject();
        boolean hadNullEvents = false;
        List<String> list = null;
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so an unrecognized property is
            // consumed whole and ignored.
            int index = reader.selectName(this.options);
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
                continue;
            }
            if (index != 0) continue;
            Object value = this.eventsAdapter.fromJson(reader);
            // A JSON null is recorded as a message rather than thrown, so reading carries on to
            // endObject.
            if (value == null) {
                set = SetsKt.plus(set, Util.unexpectedNull("events", "events", reader).getMessage());
                hadNullEvents = true;
                continue;
            }
            list = (List<String>) value;
        }
        reader.endObject();
        // Report a missing property only when no null value was already reported for it
        Set<String> errors = list != null || hadNullEvents ? set : SetsKt.plus(set, Util.missingProperty("events", "events", reader).getMessage());
        // An empty error set implies list is non-null, since a missing or null events value always
        // adds a message.
        if (errors.size() == 0) return new EventsRequest(list);
        String message = CollectionsKt.joinToString(errors, "\n", "", "", -1, "...", null);
        throw new JsonDataException(message);
    }

    @Override
    public void toJson(JsonWriter writer, EventsRequest eventsRequest) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (eventsRequest != null) {
            writer.beginObject();
            writer.name("events");
            this.eventsAdapter.toJson(writer, eventsRequest.getEvents());
            writer.endObject();
            return;
        }
        // Writing null needs the adapter to be wrapped with nullSafe().
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    public String toString() {
        return "GeneratedJsonAdapter(EventsRequest)";
    }
}
