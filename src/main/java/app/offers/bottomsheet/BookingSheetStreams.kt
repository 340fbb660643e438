package app.offers.bottomsheet

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.annotation.PluralsRes
import app.map.BookingRideDelegate
import app.payment4.PaymentMethod
import app.ride.booking.Countdown
import di.provider.BookingHeader
import di.provider.NavigateToStationDetailsData
import di.provider.PassengerSelectionsWithProduct
import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage
import java.util.Optional

// The booking step's streams under the names the booking sheet (BookingBottomSheetContentKt) reads them by. The
// booking (EldeZoBookingViewModel, FragmentHost): header, progress, validity, cancel, announcements, link; the fare
// (PaypalSecureElementFragment, StateSource); the itinerary (PrivacyViewModel, ScreenStateSource).

@Suppress("UNCHECKED_CAST")
private fun <T : Any> Observable<*>.typed(): Observable<T> = this as Observable<T>

internal fun BookingRideDelegate.bookingHeaders(): Observable<BookingHeader> = observeLocation().typed()

internal fun BookingRideDelegate.loadingState(): Observable<Boolean> = observeUser().typed()

internal fun BookingRideDelegate.progressTexts(): Observable<ErrorMessage> = observeItems().typed()

internal fun BookingRideDelegate.rideValidity(): Observable<Countdown> = observeSelection().typed()

internal fun BookingRideDelegate.cancelVisibility(): Observable<Boolean> = observeTickets().typed()

internal fun BookingRideDelegate.accessibilityAnnouncements(): Observable<Int> = observePayments().typed()

internal fun BookingRideDelegate.publicTransportUris(): Observable<Optional<Uri>> = observeSettings().typed()

internal fun BookingRideDelegate.fareTexts(): Observable<ErrorMessage> = observeState().typed()

internal fun BookingRideDelegate.fareChargeable(): Observable<Boolean> = observeErrors().typed()

internal fun BookingRideDelegate.bookableState(): Observable<Optional<Boolean>> = observeLoading().typed()

internal fun BookingRideDelegate.bookingHops(): Observable<List<PassengerSelectionsWithProduct>> = observeTitle().typed()

internal fun BookingRideDelegate.dateAndPassengerTexts(): Observable<ErrorMessage> = observeSubtitle().typed()

internal fun BookingRideDelegate.stationDetailsRequests(): Observable<NavigateToStationDetailsData> = observeBadge().typed()

/** The book button: books the offer with [paymentMethod] (none for a fare that isn't charged); [host] hosts the payment's confirmation. */
internal fun BookingRideDelegate.book(host: Fragment, paymentMethod: PaymentMethod?) = showDialog(host, paymentMethod)

@Composable
internal fun bookingContent(model: di.provider.BookingContentModel) = BookingContent(model)

internal fun ErrorMessage.Companion.ofPlurals(@PluralsRes id: Int, count: Int, vararg args: Any?): ErrorMessage =
    CREATOR.ofQuantity(id, count, *args)
