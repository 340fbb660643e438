package app.addresssearch.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.events.OriginFormFavCancelTapEvent
import app.analytics.events.OriginFormFavIconTapEvent
import app.analytics.events.OriginFormFavItemTapEvent
import app.analytics.events.OriginFormFavSaveTapEvent
import app.analytics.events.OriginFormListItemTapEvent
import app.analytics.events.SetDestinationForm
import app.analytics.events.SetOriginForm
import app.analytics.events.SetRouteDestFormFavCancelTap
import app.analytics.events.SetRouteDestFormFavIconTap
import app.analytics.events.SetRouteDestFormFavItemTap
import app.analytics.events.SetRouteDestFormFavSaveTap
import app.analytics.events.SetRouteDestFormListitemTap
import app.analytics.events.SetRouteDestFormNoFavIconTap
import app.analytics.events.SetRouteOriginFormNoFavIconTap
import app.booking.Lounge
import app.common.navigation.ArgumentProperty
import app.destination.SearchDestination
import app.navigation.extensions.requireNavigator
import di.analytics.logEvent
import di.component.ValueFetcher
import feature.ride.location.SearchViewModel2
import feature.ride.location.SearchViewModelFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.screen.createScaffoldScreenView

class SearchFragment : Fragment() {


    /**
     * Must be assigned before viewModel is first read, because the factory lambda below reads it
     * at that moment.
     */
    internal var params: SearchDestination.SearchParameters by ArgumentProperty()


    /**
     * The delegate is lazy, so SearchViewModelFactory is built with the params value current at
     * first access, not at construction.
     */
    private val viewModel: SearchViewModel2 by viewModels {
        SearchViewModelFactory(params)
    }

    /**
     * Builds the search screen with its top bar and its content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createScaffoldScreenView(
            state = { viewModel.events.collectAsStateWithLifecycle() },
            content = { state, snackbarHostState ->
                SearchContent(state = state.value,
                    snackbarHostState = snackbarHostState,
                    notifications = viewModel.observePlaces() as Flow<ValueFetcher>,
                    onClick = { action -> handleAction(action) })
            },
            topBar = { state ->
                SearchTopBarContent(state = state.value, onClick = { action -> handleAction(action) })
            },
        )


    /**
     * Logs the analytics event of the opened form based on the value of [SearchDestination.SearchParameters.lounge]
     * and starts observing the search effects from the ViewModel.
     *
     * @param view The view returned by [onCreateView].
     * @param savedInstanceState Saved instance state bundle or null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only Departure counts as the origin form. Every other lounge value, Arrival included, is
        // logged as the destination form.
        when (params.lounge) {
            Lounge.Departure -> logEvent(SetOriginForm)
            else -> logEvent(SetDestinationForm)
        }

        observeEffects(viewModel)
    }

    /**
     * Observes the effects of the given [SearchViewModel2].
     *
     * Listens to the stations from [SearchViewModel2.observeStations]. For each station, it sets the result of the
     * fragment with the station data and navigates back to the previous screen. This function ensures the effect
     * observation is active only when the fragment is in a started lifecycle state.
     *
     * @param viewModel The ViewModel to observe the effects from.
     */
    private fun observeEffects(viewModel: SearchViewModel2) {
        // Launched once per onViewCreated call, on the view's lifecycleScope, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED. It is cancelled when
            // the fragment stops and restarts from scratch on the next start, so no result is sent
            // or navigation done while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of a previous station if a newer one arrives
                // before that handling finishes.
                viewModel.observeStations().collectLatest { station ->
                    val result = bundleOf("search-fragment-location" to station)
                    // The request key here and the bundle key above must match what the receiving
                    // screen registers and reads. Any other key leaves the selection undelivered.
                    setFragmentResult("search-fragment-bundle", result)
                    // Runs after the result is set, so the result is already pending when the
                    // previous screen becomes active again.
                    this@SearchFragment.requireNavigator().navigateBack()
                }
            }
        }
    }

    /**
     * Handles various search-related user actions and tracks analytics based on the action taken.
     *
     * This method acts as the central handler for actions triggered by the user interface related to searching
     * for destinations, selecting favorites, or interacting with the search results. It updates the ViewModel's state
     * accordingly and triggers analytics events based on the action and the current context (departure vs. arrival lounge).
     *
     * @param action The specific search-related event to handle.
     */
    private fun handleAction(action: AddressSearchEvent) {
        when (action) {
            // Navigates back to the previous screen
            is AddressSearchEvent.OnBackPressed -> this@SearchFragment.requireNavigator().navigateBack()


            // Handles clicking on a searched station
            is AddressSearchEvent.OnSearchStationClick -> {
                viewModel.selectStation(action.station, action.searchType)
                // The list-tap event is logged after the selection is handed to the ViewModel. The
                // same order is used for every list-item click below.
                trackSearchMode()
            }

            // Handles clicking on a fixed station
            is AddressSearchEvent.OnFixedStationClick -> {
                viewModel.removeStation(action.station)
                trackSearchMode()
            }

            // Handles clicking on a Point of Interest (POI)
            is AddressSearchEvent.OnPointOfInterestClick -> {
                viewModel.removeStation(action.poi)
                trackSearchMode()
            }

            // Handles clicking on a last ride
            is AddressSearchEvent.OnLastRideClick -> {
                viewModel.removeStation(action.destination)
                trackSearchMode()
            }

            // Handles clicking on a searched place
            is AddressSearchEvent.OnSearchPlaceClick -> {
                viewModel.selectPlace(place = action.place, searchType = action.searchType)
                trackSearchMode()
            }

            // Handles clicking on a favorite place
            is AddressSearchEvent.OnFavoritePlaceClick -> {
                // Favorite taps log an event only for Departure or Arrival. Other lounge values
                // log nothing but still run the query below.
                when (params.lounge) {
                    Lounge.Departure -> logEvent(OriginFormFavItemTapEvent)
                    Lounge.Arrival -> logEvent(SetRouteDestFormFavItemTap)
                    else -> {}
                }
                viewModel.setQuery(action.placeId)
                trackSearchMode()
            }

            // Handles tapping the "favorite" icon for a location item
            is AddressSearchEvent.OnFavIconClick -> {
                // Only analytics is done here. No ViewModel state changes on this tap.
                when (params.lounge) {
                    Lounge.Departure -> logEvent(OriginFormFavIconTapEvent)
                    Lounge.Arrival -> logEvent(SetRouteDestFormFavIconTap)
                    else -> {}
                }
            }

            // Handles tapping the "no favorite" icon for a location item
            is AddressSearchEvent.OnNoFavIconClick -> {
                when (params.lounge) {
                    Lounge.Departure -> logEvent(SetRouteOriginFormNoFavIconTap)
                    Lounge.Arrival -> logEvent(SetRouteDestFormNoFavIconTap)
                    else -> {}
                }
                viewModel.search(action.placeId)
            }

            // Handles clicking "cancel" on a favorite
            is AddressSearchEvent.OnFavCancelClick -> {
                // Cancelling only logs. No favorite is saved or removed here.
                when (params.lounge) {
                    Lounge.Departure -> logEvent(OriginFormFavCancelTapEvent)
                    Lounge.Arrival -> logEvent(SetRouteDestFormFavCancelTap)
                    else -> {}
                }
            }

            // Handles clicking "save" on a favorite
            is AddressSearchEvent.OnFavSaveClick -> {
                // The tap is logged before saving, so it is recorded even if saveFavorite does not
                // complete.
                when (params.lounge) {
                    Lounge.Departure -> logEvent(OriginFormFavSaveTapEvent)
                    Lounge.Arrival -> logEvent(SetRouteDestFormFavSaveTap)
                    else -> {}
                }
                viewModel.saveFavorite(action.favorite)
            }

            // Handles searching for a text entered by the user
            is AddressSearchEvent.OnSearch -> {
                viewModel.selectLocation(action.query, action.searchType)
            }

            // Handles clearing the search query
            is AddressSearchEvent.OnClearSearch -> {
                viewModel.selectLocation("", action.searchType)
            }

            // Handles clicking the "favorites" filter
            is AddressSearchEvent.OnFavoritesFilterClick -> {
                viewModel.setLoading(action.isSelected)
            }

            // Handles clicking the "fixed stations" filter
            is AddressSearchEvent.OnFixedStationsFilterClick -> {
                viewModel.setExpanded(action.isSelected)
            }

            // Handles clicking the "last destinations" filter
            is AddressSearchEvent.OnLastRidesFilterClick -> {
                viewModel.setShowFilters(action.isSelected)
            }

            // Handles clicking the "points of interest" filter
            is AddressSearchEvent.OnPointOfInterestsFilterClick -> {
                viewModel.setFavoritesOnly(action.isSelected)
            }

            // Handles clicking on the home address setting
            AddressSearchEvent.OnHomeAddressClick -> viewModel.init()

            // Handles clicking on the work address setting
            AddressSearchEvent.OnWorkAddressClick -> viewModel.dispose()

            // Handles clicking on the quit address edit mode setting
            AddressSearchEvent.OnQuitSetAddressEditModeClick -> viewModel.onResume()

            // Handles clicking on the settings
            AddressSearchEvent.OnSettingsClick -> viewModel.onCleared()

            // Handles clicking the settings drop-down menu dismiss
            AddressSearchEvent.OnDismissSettingsDropDownMenuClick -> viewModel.clearResults()

            // Handles clicking on the change home address setting
            AddressSearchEvent.OnChangeHomeAddressClick -> viewModel.refresh()

            // Handles clicking on the change work address setting
            AddressSearchEvent.OnChangeWorkAddressClick -> viewModel.onPause()

            // Handles clicking on the clear last addresses setting
            AddressSearchEvent.OnClearSavedAddresses -> viewModel.showStations()


        }
    }



    // Logs the list item tap event for the current lounge
    private fun trackSearchMode() {
        // Unlike onViewCreated, lounge values other than Departure and Arrival produce no event
        // here.
        when (params.lounge) {
            Lounge.Departure -> logEvent(OriginFormListItemTapEvent)
            Lounge.Arrival -> logEvent(SetRouteDestFormListitemTap)
            else -> {}
        }
    }

}
