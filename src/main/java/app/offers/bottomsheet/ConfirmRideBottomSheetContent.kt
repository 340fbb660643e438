/*
 * Binds the prebooking time sheet for the ride creation fragment. Each bind logs a TimeSelection
 * event, wires the view's actions to the TripView, and then lets the TripView bind its own streams
 * into the given disposables.
 */
package app.offers.bottomsheet

import android.view.View
import androidx.annotation.LayoutRes
import app.analytics.events.TimeSelection
import app.map.ui.RideCreationFragment
import binding.FragmentViewBinding
import di.analytics.AnalyticsLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location2.TripView
import text.ref.ErrorMessage

class ConfirmRideBottomSheetContent(
    private val viewModel: TripView
) : FragmentViewBinding<RideCreationFragment> {

    @LayoutRes
    override val sheetHeight: Int = R.layout.booking_confirm_bottom_sheet

    override val title: ErrorMessage = ErrorMessage.of(R.string.offers_confirm_transport_title)

    override fun bind(fragment: RideCreationFragment, view: View, disposables: CompositeDisposable) {
        // Logged on every bind, so binding the sheet again logs it again.
        AnalyticsLogger.track(TimeSelection)
        view.bindActions(viewModel)
        viewModel.bind(fragment, view, disposables)
    }
}

/** The prebooking time sheet under the name that the sheet router (location2.BookingSheetRouter) gives it. */
typealias PrebookingTimeBinder = ConfirmRideBottomSheetContent
