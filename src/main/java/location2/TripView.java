package location2;

import app.booking.Lounge;

import io.reactivex.rxjava3.core.Observable;

import java.time.Instant;
import java.util.List;

/**
 * Trip view with click and selection streams and display methods for lounge, time and stops.
 */
public interface TripView {
    void showLounge(Lounge lounge);

    Observable closeClicks();

    void showTime(Instant instant);

    void onDismiss();

    void onRefresh();

    Observable confirmClicks();

    void onRetry();

    Observable cancelClicks();

    Observable retryClicks();

    void setVisible(boolean visible);

    Observable refreshRequests();

    Observable loungeSelections();

    Observable timeSelections();

    void scrollTo(int x, int y);

    Observable stopSelections();

    Observable detailClicks();

    Observable scrollEvents();

    void showStops(List stops);

    void clearTitle();

    Observable visibilityChanges();
}
