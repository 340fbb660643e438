/*
 * Backs a bottom sheet that lets the user pick a location for a departure or arrival lounge. The
 * constructor sets the layout and picks the title string from the lounge kind. attachView casts
 * the host to BottomSheetFragment and passes the view model and lounge to
 * LocationSelectionBindings, which sets click listeners and location observers. detachView goes to
 * bindLabel, which records a shown event and fills in the lounge title and icon.
 */
package app.offers.bottomsheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import bottomsheets.BottomSheetContent
import creation.StationPickerViewModel
import events.ArrivalLoungeShown
import events.DepartureLoungeShown
import host.BottomSheetFragment
import app.booking.Lounge
import resources.TextResource
import ridecreation.R
import io.reactivex.rxjava3.disposables.Disposable
import tracking.Tracker

class LocationSelectionState(
    viewModel: StationPickerViewModel,
    lounge: Lounge
) : BottomSheetContent {

    private val viewModel: StationPickerViewModel
    private val lounge: Lounge
    private val layoutId: Int
    private val title: TextResource

    init {
        this.viewModel = viewModel
        this.lounge = lounge
        this.layoutId = R.layout.bottom_sheet_lounge
        // The when has no else branch, so it must cover every Lounge kind; a new kind needs its
        // own title string here.
        this.title = when (lounge) {
            Lounge.Departure -> {
                TextResource.CREATOR.fromResource(R.string.departure_lounge)
            }

            Lounge.Arrival -> {
                TextResource.CREATOR.fromResource(R.string.arrival_lounge)
            }
        }
    }

    override fun attachView(
        fragment: Fragment,
        view: View,
        disposables: Disposable
    ) {
        // The cast throws ClassCastException when the sheet is hosted by any Fragment that is not
        // a BottomSheetFragment.
        bindView(
            fragment as BottomSheetFragment,
            view,
            disposables
        )
    }

    override fun detachView(
        fragment: Fragment,
        view: View
    ) {
        bindLabel(
            fragment as BottomSheetFragment,
            view
        )
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getTitle(): TextResource {
        return this.title
    }

    fun bindView(
        fragment: BottomSheetFragment,
        view: View,
        disposables: Disposable
    ) {
        // Click listeners are set before the observers subscribe, and the observers are registered
        // against the disposables given to attachView.
        LocationSelectionBindings.bindClickListeners(
            view,
            viewModel,
            lounge
        )
        LocationSelectionBindings.bindLocationObservers(viewModel, disposables, view, fragment)
    }

    fun bindLabel(
        fragment: BottomSheetFragment,
        view: View
    ) {
        // Both views are looked up by id, so the inflated layout must contain lounge_title and
        // lounge_icon.
        val titleView = view.findViewById<TextView>(R.id.lounge_title)
        val iconView = view.findViewById<ImageView>(R.id.lounge_icon)
        when (lounge) {
            Lounge.Departure -> {
                // Each bindLabel call for a departure lounge records one DepartureLoungeShown
                // event; the arrival branch does the same with ArrivalLoungeShown.
                Tracker.track(
                    DepartureLoungeShown.event,
                    null,
                    2,
                    null
                )
                // The label reads the same string resource as the sheet title, so the header and
                // the title show the same text.
                val departureLabel = view.context.getText(R.string.departure_lounge)
                titleView.setText(departureLabel)
                iconView.setImageResource(design.R.drawable.ic_departure)
            }

            Lounge.Arrival -> {
                Tracker.track(
                    ArrivalLoungeShown.event,
                    null,
                    2,
                    null
                )
                val arrivalLabel = view.context.getText(R.string.arrival_lounge)
                titleView.setText(arrivalLabel)
                iconView.setImageResource(design.R.drawable.ic_arrival)
            }
        }
    }
}
