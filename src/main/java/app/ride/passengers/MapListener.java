package app.ride.passengers;

import stream.DataStream;

/**
 * Exposes start and end streams plus a change hook.
 */
public interface MapListener {
    DataStream getEnd();

    DataStream getStart();

    void onChanged();
}
