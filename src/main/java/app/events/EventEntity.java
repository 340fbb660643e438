/*
 * Converts an analytics Event into a flat record. The record holds the string type, formatted
 * time, session id, payload and payload size, plus an int id that the shown construction paths
 * never set. fromEvent is the public way in, since the constructor is package-private. equals and
 * hashCode use the same seven fields, so two records are equal only when their ids and all
 * contents match. EventFields is a smaller holder of id, type and payload.
 */
package app.events;

import analytics.DateFormatting;
import analytics.Event;

import java.nio.charset.StandardCharsets;

import jg.i_2;

import pool.ObjectUtils;

public class EventEntity {

    public String type;
    /**
     * Stays 0 after construction unless assigned directly, yet still takes part in equals and
     * hashCode.
     */
    public int id;
    public String sessionId;
    public String time;
    public String eventId;
    public int eventSize;
    public i_2 data;

    EventEntity(final String type, final String eventId, final String time, final i_2 data, final String sessionId, final int eventSize) {
        this.type = type;
        this.eventId = eventId;
        this.time = time;
        this.data = data;
        this.sessionId = sessionId;
        this.eventSize = eventSize;
    }

    public static EventEntity fromEvent(final Event event) {
        final i_2 data = event.getData();
        // eventSize is the UTF-8 byte length of the payload's string form; for example {"a":"é"}
        // has 9 characters but 10 bytes because é takes two. A null payload throws
        // NullPointerException here.
        return new EventEntity(event.getType().getName(), event.getEventId(), DateFormatting.format(event.getTime()), data, event.getSessionId(), data.toString().getBytes(StandardCharsets.UTF_8).length);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final EventEntity that = (EventEntity) other;
        return this.id == that.id && eventSize == that.eventSize && ObjectUtils.equal(this.type, that.type)
                && ObjectUtils.equal(this.eventId, that.eventId) && ObjectUtils.equal(this.time, that.time) && ObjectUtils.equal(this.data, that.data)
                && ObjectUtils.equal(this.sessionId, that.sessionId);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(this.id, this.type, this.eventId, this.time, this.data, this.sessionId, eventSize);
    }

    @Override
    public String toString() {
        // Calls data.toString() directly, so a record whose payload is null throws
        // NullPointerException when printed.
        return "EventEntity{id=" + this.id + ", type='" + this.type + '\'' + ", eventId='" + this.eventId + '\'' + ", time=" + this.time + ", data='" + this.data.toString() + '\'' + ", sessionId='" + this.sessionId + '\'' + ", eventSize=" + this.eventSize + '}';
    }

    public static class EventFields {

        public i_2 data;
        public String type;
        public int id;

        public EventFields(final int id, final String type, final i_2 data) {
            this.id = id;
            this.type = type;
            this.data = data;
        }
    }
}
