/*
 * Binds a booking step's reactive streams to the booking sheet's views. A Compose header redraws
 * from each stream's latest value, starting from empty defaults, and builds a content model whose
 * callbacks log the book tap and book, or go back. Other streams drive the progress view,
 * accessibility announcements and station-details navigation. Every subscription goes into the
 * caller's CompositeDisposable, so disposing it ends them all. The cancel click is wired
 * separately through bindCancelClick when the view is created, before bind runs.
 */
package app.offers.bottomsheet

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.analytics.events.BookingBookCtaTap
import app.base.viewmodel.sendAccessibilityFocusIfEnabled
import app.destination.StationsDestination
import app.map.BookingRideDelegate
import app.map.ui.RideCreationFragment
import app.navigation.extensions.requireNavigator
import app.payment4.PaymentMethod
import app.ride.booking.Countdown
import binding.FragmentViewBinding
import binding.bind
import com.dormeria.lib.ui.utils.widgets.ProgressView
import di.analytics.AnalyticsLogger
import di.provider.BookingBottomModel
import di.provider.BookingContentModel
import di.provider.BookingHeader
import di.provider.NavigateToStationDetailsData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import optional.unwrapOrNull
import java.util.Optional
import text.ref.ErrorMessage
import ui.screen.setScreenContent

/**
 * Entry point used by BookingContentModel.bind; everything it subscribes is owned by d, so d must
 * be disposed when the view goes away.
 */
fun BookingRideDelegate.bind(f: RideCreationFragment, d: CompositeDisposable, v: View) {
    bindContent(f, d, v)
}

/**
 * Called from onViewCreated, so the cancel button is wired before bind subscribes any stream; this
 * view must contain R.id.ride_booking_progress.
 */
fun View.bindCancelClick(delegate: BookingRideDelegate) {
    delegate.setCancelClickListener(this)
}

private fun BookingRideDelegate.bindContent(f: RideCreationFragment, d: CompositeDisposable, v: View) {
    // Both views are looked up by id in v, so v must contain both ids.
    val progressView = v.findViewById<ProgressView>(R.id.ride_booking_progress)
    val composeView = v.findViewById<ComposeView>(R.id.ride_booking_header_view)
    composeView.setScreenContent {
        // Each subscribeAsState shows its initial value until the stream emits, so the first frame
        // has an empty header, no hops, empty texts, a non-chargeable fare, nothing bookable and
        // an infinite countdown.
        val header by bookingHeaders().subscribeAsState(BookingHeader.EmptyBookingHeader)
        val hops by bookingHops().subscribeAsState(emptyList())
        val dateAndPassengerText by dateAndPassengerTexts().subscribeAsState(ErrorMessage.EMPTY)
        val fareText by fareTexts().subscribeAsState(ErrorMessage.EMPTY)
        val isFareChargeable by fareChargeable().subscribeAsState(false)
        val bookable by bookableState().subscribeAsState(Optional.empty())
        val publicTransportUrl by publicTransportUris().subscribeAsState(Optional.empty())
        // An empty Optional gives null here, which the bottom model receives as no
        // public-transport link.
        val publicTransportUriString = publicTransportUrl.unwrapOrNull()?.toString()
        val rideValid by rideValidity().subscribeAsState(Countdown.Infinite)
        // The tap is logged before book is called, so it is logged even if booking then fails;
        // paymentMethod may be null.
        val onBookedClicked: (PaymentMethod?) -> Unit =
            { paymentMethod ->
                AnalyticsLogger.track(BookingBookCtaTap)
                book(f, paymentMethod)
            }
        val onBackClicked: () -> Unit = { f.onBackPressed() }
        // bookingContent is recomposed with a fresh model whenever any of the states above
        // changes.
        bookingContent(
            BookingContentModel(
                bookingHeader = header,
                hops = hops,
                bottomModel = BookingBottomModel(
                    bookable = bookable.unwrapOrNull(),
                    fareText = fareText,
                    isFareChargeable = isFareChargeable,
                    dateAndPassengerText = dateAndPassengerText,
                    rideValid = rideValid,
                    onBookClicked = onBookedClicked,
                    publicTransportUriString = publicTransportUriString,
                    onBackClicked = onBackClicked,
                )
            )
        )
    }
    stationDetailsRequests().bind(d) { f.handleSheetEvent(it) }
    var alertDialog: AlertDialog? = null

    // Registered in d, so disposing the composite dismisses any dialog held in alertDialog, clears
    // the reference and marks this disposable done.
    d.add(object : Disposable {
        private var disposed = false

        override fun isDisposed() = disposed

        override fun dispose() {
            alertDialog?.dismiss()
            alertDialog = null
            disposed = true
        }

    })

    // Loading shows or hides the whole progress view; message texts, cancel visibility and
    // announcements each update it as they arrive.
    loadingState().bind(d) { progressView.setLoading(it) }
    progressTexts().bind(d) { progressView.setMessage(it) }
    cancelVisibility().bind(d) { progressView.setCancelVisibility(it) }
    accessibilityAnnouncements().bind(d) { v.announceMessage(it) }
}

private fun BookingRideDelegate.setCancelClickListener(v: View) {
    v.findViewById<ProgressView>(R.id.ride_booking_progress)
        .setOnCancelClicked { onCancelClicked() }
}

private fun BookingRideDelegate.onCancelClicked() = cancelBooking()

/**
 * Maps the request into a StationsDestination and resolves the title against the fragment's
 * context, so it must run while the fragment is attached, as requireContext demands.
 */
private fun RideCreationFragment.handleSheetEvent(it: NavigateToStationDetailsData) {
    requireNavigator().onThirdItem(
        StationsDestination(
            station = it.station,
            title = it.title.resolve(requireContext()),
            rideId = it.rideId,
            showPTSchedules = it.showPTSchedules
        )
    )
}

private fun ProgressView.setLoading(it: Boolean) {
    isVisible = it
}

/**
 * After the text changes, accessibility focus moves to the view if sendAccessibilityFocusIfEnabled
 * allows it.
 */
private fun ProgressView.setMessage(it: ErrorMessage) {
    setText(it)
    sendAccessibilityFocusIfEnabled()
}

private fun ProgressView.setCancelVisibility(it: Boolean) {
    setCancelVisible(it)
}

/**
 * The count is both the plural quantity and the format argument: for 2, the plural form for 2 is
 * chosen and 2 is filled in.
 */
private fun View.announceMessage(it: Int) {
    val message = ErrorMessage.ofPlurals(R.plurals.accessibility_double_tap_to_act, it, it)
    announceForAccessibility(message.resolve(context))
    sendAccessibilityFocusIfEnabled()
}

/**
 * The booking sheet: the booking step's streams ([BookingRideDelegate]) bound to its layout, the progress' cancel button
 * wired as the view is made. BookingContentModelFactory builds it; the sheet router (location2.BookingSheetRouter)
 * names it ProductSelectionBinder2.
 */
class BookingContentModel(private val bookingDelegate: BookingRideDelegate) : FragmentViewBinding<RideCreationFragment> {
    override val sheetHeight: Int = R.layout.booking_bottom_sheet

    override val title: ErrorMessage = ErrorMessage.of(R.string.booking_sheet_title)

    /**
     * Only the cancel click is wired here; the streams are bound later through bind.
     */
    override fun onViewCreated(fragment: Fragment, view: View) = view.bindCancelClick(bookingDelegate)

    override fun bind(fragment: RideCreationFragment, view: View, disposables: CompositeDisposable) =
        bookingDelegate.bind(fragment, disposables, view)
}

typealias ProductSelectionBinder2 = app.offers.bottomsheet.BookingContentModel
