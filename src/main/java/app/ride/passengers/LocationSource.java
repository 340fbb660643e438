package app.ride.passengers;

import stream.EventFlow;

/**
 * Exposes the location event flow.
 */
public interface LocationSource {
    EventFlow getLocation();
}
