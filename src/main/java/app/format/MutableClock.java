/*
 * A TimeOffsetProvider that also emits Durations through getInstant and accepts a new
 * ZonedDateTime.
 */
package app.format;

import app.api3.TimeOffsetProvider;

import io.reactivex.rxjava3.core.Observable;

import java.time.ZonedDateTime;

public interface MutableClock extends TimeOffsetProvider {
    Observable<java.time.Duration> getInstant();

    void setZonedDateTime(ZonedDateTime zonedDateTime);
}
