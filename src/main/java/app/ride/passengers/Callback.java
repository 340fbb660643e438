package app.ride.passengers;

import stream.DataStream;

/**
 * Exposes the bounds stream.
 */
public interface Callback {
    DataStream getBounds();
}
