/*
 * View contract for a trip screen. It takes filter, stop and visibility updates and a last-updated
 * time, and handles dismiss, refresh and retry. It exposes streams of date-times, flags, stop
 * triples, optional route content, text values, optional error messages, validity and lounges.
 */
package location2;

import app.booking.Lounge;
import app.booking.model2.DateTimeValidity;

import kotlin.Triple;

import text.ref.ErrorMessage;

import io.reactivex.rxjava3.core.Observable;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;

public interface TripView {
    void showFilter(Lounge lounge);

    Observable<ZonedDateTime> filterFlow();

    void setUpdatedAt(Instant date);

    void onDismiss();

    void onRefresh();

    Observable<Boolean> timeFlow();

    void onRetry();

    Observable<ZonedDateTime> loadingFlow();

    Observable<Boolean> titleFlow();

    void setVisible(boolean visible);

    /**
     * Each emission is a Triple of a list of Long values and two single Long values.
     */
    Observable<Triple<List<Long>, Long, Long>> stopsFlow();

    Observable<Optional<EldeZoContent>> routeFlow();

    Observable<String> mapFlow();

    void scrollTo(int x, int y);

    Observable<String> distanceFlow();

    Observable<Optional<ErrorMessage>> ratingFlow();

    Observable<DateTimeValidity> priceFlow();

    void showStops(List<Long> dates);

    void hideStops();

    Observable<Lounge> errorFlow();
}
