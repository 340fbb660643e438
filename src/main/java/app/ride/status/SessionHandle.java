package app.ride.status;

import rx.EventFlow;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Ride status session. Observable members stream state for the screen, EventFlow members deliver
 * one-off events, and void methods are user actions.
 */
public interface SessionHandle {
    Observable bannerUpdates();

    Observable buttonStates();

    void cancel();

    void selectItem(String itemId);

    Observable cancellationStates();

    Observable countdownUpdates();

    void cancelPayment();

    void setMessage(String message);

    Observable destinationUpdates();

    Observable driverUpdates();

    void clearSelection();

    void confirmPayment();

    Observable etaUpdates();

    Observable fareUpdates();

    void dismissDialog();

    void finish();

    Observable loadingStates();

    /**
     * Gives a one-shot Single of the current state, unlike the continuous Observable streams.
     */
    Single currentState();

    Observable mapUpdates();

    Observable messageUpdates();

    Observable noticeUpdates();

    Observable originUpdates();

    Observable passengerUpdates();

    Observable paymentStates();

    Observable pickupUpdates();

    void refresh();

    Observable progressUpdates();

    Observable promptUpdates();

    Observable ratingStates();

    Observable rideStates();

    Observable routeUpdates();

    Observable seatUpdates();

    Observable statusTexts();

    Observable stopUpdates();

    /**
     * Completions, dismissals and navigation are EventFlow values rather than Observable, which
     * sets them apart from the state streams.
     */
    EventFlow completions();

    void retry();

    EventFlow dismissals();

    void openSupport();

    Observable ticketStates();

    Observable timeUpdates();

    void share();

    Observable tipStates();

    EventFlow navigationEvents();

    Observable titleUpdates();

    Observable vehicleUpdates();

    Observable warningUpdates();
}
