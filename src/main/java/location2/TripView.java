package location2;

import app.booking.Lounge;

import gh.o_2;

import java.time.Instant;
import java.util.List;

/**
 * Trip view with click and selection streams and display methods for lounge, time and stops.
 */
public interface TripView {
    void showLounge(Lounge lounge);

    o_2 closeClicks();

    void showTime(Instant instant);

    void onDismiss();

    void onRefresh();

    o_2 confirmClicks();

    void onRetry();

    o_2 cancelClicks();

    o_2 retryClicks();

    void setVisible(boolean visible);

    o_2 refreshRequests();

    o_2 loungeSelections();

    o_2 timeSelections();

    void scrollTo(int x, int y);

    o_2 stopSelections();

    o_2 detailClicks();

    o_2 scrollEvents();

    void showStops(List stops);

    void clearTitle();

    o_2 visibilityChanges();
}
