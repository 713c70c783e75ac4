package io.piano.android.analytics.model;

import com.squareup.moshi.JsonClass;
import java.util.List;

/**
 * The request body: the JSON of each stored event to send. Moshi finds its adapter,
 * EventsRequestJsonAdapter, by name.
 */
@JsonClass(generateAdapter = true)
public final class EventsRequest {
    public final List<String> events;

    public EventsRequest(List<String> events) {
        this.events = events;
    }

    public final List<String> getEvents() {
        return events;
    }
}
