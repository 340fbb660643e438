package location2;

import app.booking.Lounge;

import io.reactivex.rxjava3.core.Observable;

import java.time.Instant;
import java.util.List;

/**
 * Trip view with click and selection streams and display methods for lounge, time and stops.
 */
public interface TripView {
    void showFilter(Lounge lounge);

    Observable filterFlow();

    void setUpdatedAt(Instant date);

    void onDismiss();

    void onRefresh();

    Observable timeFlow();

    void onRetry();

    Observable loadingFlow();

    Observable titleFlow();

    void setVisible(boolean visible);

    Observable stopsFlow();

    Observable routeFlow();

    Observable mapFlow();

    void scrollTo(int x, int y);

    Observable distanceFlow();

    Observable ratingFlow();

    Observable priceFlow();

    void showStops(List<Long> dates);

    void hideStops();

    Observable errorFlow();
}
