package app.offers.bottomsheet

import android.view.View
import app.booking.Lounge
import app.map.ui.BottomSheetFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.Instant
import location2.TripView

// The time sheet under the name that the sheet router (location2.BookingSheetRouter) gives it (the prebooking time
// sheet's, PrebookingTimeBinder, stands beside ConfirmRideBottomSheetContent).
typealias BookingOptionsBinder = MapContentModel

// The prebooking sheet (ConfirmRideBottomSheetContent, PrebookingSheetContentKt) calls the time step's view model
// (TripView, answered by location2.DateTimePickerPresenter) under these names.
internal fun TripView.onDateClicked() = onRetry()

internal fun TripView.onTimeClicked() = onDismiss()

internal fun TripView.onEldeZoChanged(enabled: Boolean) = setVisible(enabled)

internal fun TripView.onEldeZoClicked() = onRefresh()

/** The sheet's confirm button: the chosen time (and series) is confirmed. */
internal fun TripView.onFilterClicked() = hideStops()

internal fun TripView.onLoungeSelected(lounge: Lounge) = showFilter(lounge)

internal fun TripView.onTimeSelected(hour: Int, minute: Int) = scrollTo(hour, minute)

internal fun TripView.onDateSelected(date: Instant) = setUpdatedAt(date)

internal fun TripView.onDatesSelected(dates: List<Long>) = showStops(dates)

internal fun View.bindActions(viewModel: TripView) = bindClickListeners(this, viewModel)

internal fun TripView.bind(fragment: BottomSheetFragment, view: View, disposables: CompositeDisposable) =
    bindContent(this, fragment, view, disposables)
