package app.ride.status;

import androidx.lifecycle.LiveData;
import app.base.UtilityBase;
import app.base.lifecycle.Event;
import app.booking.RatingArgs;
import app.booking.Station;
import android.net.Uri;
import app.analytics.events.Trackable;
import app.booking.Tickets;
import app.map2.MapMarkerData;
import app.map2.MapTrackData;
import app.ride.display.CancellationNote;
import app.ride.passengers.RideStatusContentType;
import com.dormeria.lib.api.v1.models.ApiVehiclePosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.List;
import java.util.Optional;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import text.ref.ErrorMessage;

/**
 * Ride status session. LiveData members stream state for the screen, Unit and Event members deliver
 * one-off events, and void methods are user actions.
 */
public interface SessionHandle {
    LiveData<Boolean> getHighlightVisible();

    LiveData<ErrorMessage> getHeaderText();

    void onBackRequested();

    void onItemTapped(String itemId);

    LiveData<Pair<ErrorMessage, ErrorMessage>> getHighlightTexts();

    LiveData<Integer> getHighlightImageRes();

    void onDialogClosed();

    void onTicketSelected(String ticketId);

    LiveData<Boolean> getHighlightContentVisible();

    LiveData<RideStatusContentType> getFooterContent();

    void onUserStartedInteractingWithMap();

    void onDoneClicked();

    LiveData<List<ItineraryStop>> getItinerary();

    LiveData<String> getDetailScreenRequests();

    void onTippingDone();

    void onFabClicked();

    LiveData<Triple<Station, ErrorMessage, Boolean>> getRideDataLoaded();

    /**
     * Gives the rating arguments once each: an Event is handled by the first observer only.
     */
    LiveData<Event<RatingArgs>> getRatingRequests();

    LiveData<Unit> getTippingRequested();

    LiveData<Unit> getRideClosed();

    LiveData<Unit> getRideReload();

    LiveData<Tickets> getTicketData();

    LiveData<ErrorMessage> getRideInfo();

    LiveData<Unit> getCancelRequests();

    LiveData<Optional<CancellationNote>> getDriver();

    LiveData<Unit> getReloadRequests();

    LiveData<Triple<ErrorMessage, Uri, Trackable>> getFragmentRequests();

    void onTicketClicked();

    LiveData<Boolean> getBackVisible();

    LiveData<Boolean> getShareVisible();

    LiveData<Boolean> getMenuVisible();

    LiveData<Boolean> getEditPassengersVisible();

    LiveData<Boolean> getProgressVisible();

    LiveData<ErrorMessage> getProgressText();

    /**
     * Snackbar texts, close requests and the map's streams are LiveData like the state streams;
     * the one-off signals among them carry Unit.
     */
    LiveData<ErrorMessage> getSnackbar();

    LiveData<Unit> getClose();

    void onShareRequested();

    LiveData<UtilityBase> getMapUpdates();

    void onMenuRequested();

    LiveData<Boolean> getMyLocationEnabled();

    LiveData<List<MapMarkerData>> getMapMarkers();

    void onEditPassengersRequested();

    LiveData<List<MapTrackData>> getMapPolylines();

    LiveData<LatLng> getMyLocation();

    LiveData<Pair<ApiVehiclePosition, Boolean>> getVehicleMarker();

    LiveData<Unit> getAutonomousOnboardingRequested();
}
