package app.ride.passengers;

import stream.EventFlow;

/**
 * Supplies the position flow and a stop hook.
 */
public interface TrackingCallback {
    EventFlow getPosition();

    void onStop();
}
