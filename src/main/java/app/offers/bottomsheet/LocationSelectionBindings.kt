package app.offers.bottomsheet

import android.view.View
import android.widget.TextView
import app.booking.Lounge
import app.destination.SearchDestination
import androidx.fragment.app.setFragmentResultListener
import app.map.ui.BottomSheetFragment
import app.map.viewport.LocationAddress
import app.navigation.extensions.requireNavigator
import bottomsheets.Subscriptions
import creation.StationPickerViewModel
import ridecreation.R

/**
 * The pickup and destination sheet's views (bottom_sheet_lounge): the picked place's name, which
 * opens the search, and the confirm button, each following the stop picker's state.
 */
internal object LocationSelectionBindings {

    fun bindClickListeners(view: View, viewModel: StationPickerViewModel, lounge: Lounge) {
        view.findViewById<View>(R.id.lounge_location).setOnClickListener { viewModel.search() }
        view.findViewById<View>(R.id.lounge_confirm).setOnClickListener { viewModel.confirmCurrentLocation() }
    }

    fun bindLocationObservers(viewModel: StationPickerViewModel, disposables: io.reactivex.rxjava3.disposables.Disposable, view: View, fragment: BottomSheetFragment) {
        val location = view.findViewById<TextView>(R.id.lounge_location)
        val confirm = view.findViewById<View>(R.id.lounge_confirm)
        Subscriptions.subscribe(viewModel.markerIcons, disposables, null, { location.text = it.resolve(view.context) }, 4, null)
        Subscriptions.subscribe(viewModel.searchEnabled, disposables, null, { location.isEnabled = it }, 4, null)
        Subscriptions.subscribe(viewModel.confirmEnabled, disposables, null, { confirm.isEnabled = it }, 4, null)
        // A search asked for from the sheet opens the search screen for that stop, starting from the picked name; the
        // place chosen there comes back as the stop's place.
        Subscriptions.subscribe(viewModel.defaultLocations, disposables, null, {
            fragment.setFragmentResultListener("search-fragment-bundle") { _, result ->
                (result.getSerializable("search-fragment-location") as? LocationAddress.DetailedAddress)?.let(viewModel::setLocation)
            }
            fragment.requireNavigator().navigate(SearchDestination(SearchDestination.SearchParameters(it.lounge, it.locationName)))
        }, 4, null)
    }
}
