/*
 * Drives a location search screen around one LocationState held in a state flow that starts at
 * Loading. loadInitialData replaces it with the mapped ready data, and a debounced query pipeline
 * replaces it with Search results. Collectors started in init fold repository filter updates into
 * a Ready state and favorite updates into a Search state, and leave other variants untouched.
 * Chosen addresses leave through a shared flow of DetailedAddress, and user messages go through
 * the sheet component. Nearly every public method launches a coroutine on viewModelScope and
 * returns at once, so its effect on state or events arrives asynchronously.
 */
package feature.ride.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.viewport.LocationAddress.DetailedAddress
import app.places.PlaceResolver
import app.retry.toLoggedState
import app.search.SearchFilter
import app.search.SearchPlacesSource
import app.search2.PlaceSearchRepository
import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses
import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses.SavedAddress
import com.dormeria.feature.ride.creation.search.repositories.SavedAddressesRepository
import di.component.SheetComponent
import text.ref.ErrorMessage
import errors.ErrorCode
import ride.search.mapping.applySelectedTypes
import ride.search.mapping.markFavorites
import ride.search.mapping.toDestinationState
import ride.search.mapping.toSearchState
import ride.search.mapping.toStationLocation
import search.FavoritesRepository
import search.SearchFilterRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each action dependency is called with invoke syntax, for example
 * getReadyDataAction(parameters.showFilters), and each result is mapped into a LocationState by
 * the mapping extensions.
 */
internal class SearchViewModel(
    private val parameters: SearchViewModel2.Parameters,
    private val getReadyDataAction: SearchPlacesSource,
    private val getSearchDataAction: PlaceSearchRepository,
    private val resolvePlaceAction: PlaceResolver,
    private val favoritesRepository: FavoritesRepository,
    private val searchFiltersRepository: SearchFilterRepository,
    private val userSavedAddressesRepository: SavedAddressesRepository
) : SearchViewModel2, ViewModel() {

    // State Management
    private val stateFlow: MutableStateFlow<LocationState> = toLoggedState(LocationState.Loading, viewModelScope, "Search")
    /**
     * Exposed read-only; as a StateFlow it keeps only the latest value, so a collector can miss
     * quick intermediate states, and emitting a value equal to the current one notifies nobody.
     */
    override val events: StateFlow<LocationState> = stateFlow
    /**
     * A MutableSharedFlow with no replay and no buffer: emit suspends until every current
     * subscriber takes the address, and an address emitted while nobody collects is lost.
     */
    private val eventsFlow = MutableSharedFlow<DetailedAddress>()
    override fun observeStations(): Flow<DetailedAddress> = eventsFlow

    // Messages for the user
    private val sheetComponent = SheetComponent.factory.create()
    /**
     * Obtained once at construction; observePlaces hands out this same value, so every message
     * emitted through sheetComponent is seen by its observers.
     */
    private val sheetData = sheetComponent.provide()

    // Query changes, debounced before searching
    private val searchDebounceFlow = MutableSharedFlow<Pair<String, LocationState.Search.SearchType>>()

    /**
     * Every coroutine launched here runs until viewModelScope is cancelled.
     */
    init {
        loadInitialData()
        // Observe dynamic search filter updates
        viewModelScope.launch {
            // Filters are merged only into a Ready state; a filter emission that arrives during
            // Loading or Search is not replayed onto a later Ready state by this collector.
            searchFiltersRepository.filters.collectLatest { settings ->
                stateFlow.update { state ->
                    if (state is LocationState.Ready) state.copy(filters = state.filters.applySelectedTypes(settings)) else state
                }
            }
        }

        // Observe user favorites updates
        viewModelScope.launch {
            // Only places present in a Search state at the moment favorites emit are marked; if a
            // later search emits new places, this collector marks them only when favorites emit
            // again.
            favoritesRepository.favorites.collectLatest { favorites ->
                stateFlow.update { state ->
                    if (state is LocationState.Search) state.copy(places = state.places.markFavorites(favorites)) else state
                }
            }
        }
        viewModelScope.launch {
            // Queries pass through this flow so typing only searches after 400 ms without a new
            // emission; each emission carries its search type so the resulting Search state keeps
            // the field it was typed for.
            // An empty query passes through at once and only opens the empty state.
            searchDebounceFlow
                .debounce { (query, _) -> if (query.isEmpty()) 0L else 400L }
                .collectLatest { (query, type) ->
                    if (query.isEmpty()) {
                        // selectFavorite launches its own coroutine, so this branch returns
                        // without waiting for the empty state to be emitted.
                        selectFavorite(type)
                        return@collectLatest
                    }
                    // Trimming happens after the emptiness check, so a query of "  " still waits
                    // 400 ms and then searches with an empty string instead of opening the empty
                    // state.
                    val cleanQuery = query.trim()
                    // collectLatest cancels this call if a newer query clears the debounce first,
                    // so results for an outdated query are not emitted.
                    val result = getSearchDataAction(cleanQuery)
                    // A connection error shows a message but does not stop the flow; the result is
                    // still mapped and emitted as the new state.
                    if (result.isConnectionError) {
                        sheetComponent.emit(ErrorMessage.fromResource(ErrorCode.connectionError))
                    }
                    // The mapped state's searchType is overwritten with the type that came in with
                    // the query.
                    val newState = result.toDestinationState(cleanQuery, parameters.showFilters, parameters.lounge)
                        .copy(searchType = type)
                    stateFlow.emit(newState)
                }
        }
    }

    /**
     * Every call starts a separate coroutine that first shows Loading, then emits the mapped ready
     * data. Calls that overlap, such as onResume during a Home save, each finish on their own, and
     * the last emit decides the state.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            stateFlow.emit(LocationState.Loading)
            val result = getReadyDataAction(parameters.showFilters)
            if (result.isConnectionError) {
                sheetComponent.emit(ErrorMessage.fromResource(ErrorCode.connectionError))
            }
            val newState = result.toSearchState(parameters.locationName, parameters.lounge, parameters.showFilters)
            stateFlow.emit(newState)
        }
    }

    /**
     * Resolves the place id; on success the resolved location is emitted as the chosen address,
     * and on failure only a message is shown, with no state change.
     */
    override fun setQuery(placeId: String) {
        viewModelScope.launch {
            when (val result = resolvePlaceAction(placeId)) {
                is PlaceResolver.Result2.Success -> eventsFlow.emit(result.location)
                PlaceResolver.Result2.Failure -> sheetComponent.emit(ErrorMessage.fromResource(ErrorCode.placeResolveFailed))
            }
        }
    }

    /**
     * Removes the id from the favorites repository; the visible Search state changes only if the
     * repository's favorites flow emits again.
     */
    override fun search(placeId: String) {
        viewModelScope.launch {
            favoritesRepository.remove(placeId)
        }
    }

    /**
     * This setter and the three like it below each toggle one filter type in the repository: here
     * PointOfInterests, then LastRides, FixedStations and Favorites. The filter collector in init
     * applies the change, but only while the state is Ready.
     */
    override fun setFavoritesOnly(favoritesOnly: Boolean) {
        viewModelScope.launch {
            searchFiltersRepository.setSelected(favoritesOnly, SearchFilter.FilterType.PointOfInterests)
        }
    }

    override fun setShowFilters(showFilters: Boolean) {
        viewModelScope.launch {
            searchFiltersRepository.setSelected(showFilters, SearchFilter.FilterType.LastRides)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        viewModelScope.launch {
            searchFiltersRepository.setSelected(expanded, SearchFilter.FilterType.FixedStations)
        }
    }

    /**
     * Has effect only in a Ready state, where it collapses the settings drop-down.
     */
    override fun clearResults() {
        viewModelScope.launch {
            val state = stateFlow.value
            if (state is LocationState.Ready) {
                stateFlow.emit(state.copy(isSettingsDropDownExpanded = false))
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        viewModelScope.launch {
            searchFiltersRepository.setSelected(loading, SearchFilter.FilterType.Favorites)
        }
    }

    /**
     * Clears the stored saved addresses and blanks them in the current Ready state directly,
     * without reloading the initial data.
     */
    override fun showStations() {
        viewModelScope.launch {
            val state = stateFlow.value
            if (state is LocationState.Ready) {
                userSavedAddressesRepository.clear()
                stateFlow.emit(state.copy(savedAddresses = SavedAddresses()))
            }
        }
    }

    override fun observePlaces(): Flow<*> = sheetData

    override fun saveFavorite(favorite: AddressFavorite) {
        viewModelScope.launch {
            favoritesRepository.save(favorite)
        }
    }

    /**
     * Only from a Ready state: it queues an empty Home query, which skips the debounce and opens
     * the empty Home search state.
     */
    override fun refresh() {
        viewModelScope.launch {
            if (stateFlow.value is LocationState.Ready) {
                selectLocation("", LocationState.Search.SearchType.Home)
            }
        }
    }

    /**
     * Emits the station as the chosen address on the same flow that setQuery uses after a
     * successful resolution.
     */
    override fun removeStation(station: DetailedAddress) {
        viewModelScope.launch {
            eventsFlow.emit(station)
        }
    }

    /**
     * For Home or Work, the station is stored under its own name, a confirmation is shown and the
     * initial data is reloaded so the Ready state shows the new address. General only emits the
     * station as the chosen address.
     */
    override fun selectStation(station: DetailedAddress, searchType: LocationState.Search.SearchType) {
        viewModelScope.launch {
            when (searchType) {
                LocationState.Search.SearchType.Home -> {
                    userSavedAddressesRepository.saveHome(
                        SavedAddress.Station(station.locationName, SavedAddress.Station.Location(station))
                    )
                    sheetComponent.emit(ErrorMessage.fromResource(ApiService.homeSaved))
                    loadInitialData()
                }

                LocationState.Search.SearchType.Work -> {
                    userSavedAddressesRepository.saveWork(
                        SavedAddress.Station(station.locationName, SavedAddress.Station.Location(station))
                    )
                    sheetComponent.emit(ErrorMessage.fromResource(ApiService.workSaved))
                    loadInitialData()
                }

                LocationState.Search.SearchType.General -> removeStation(station)
            }
        }
    }

    /**
     * Like selectStation, but a place is stored by its title and place id; for General its id is
     * resolved first through setQuery, so the address is emitted only after resolution succeeds.
     */
    override fun selectPlace(place: Place, searchType: LocationState.Search.SearchType) {
        viewModelScope.launch {
            when (searchType) {
                LocationState.Search.SearchType.Home -> {
                    userSavedAddressesRepository.saveHome(
                        SavedAddress.Place(place.title, place.placeId)
                    )
                    sheetComponent.emit(ErrorMessage.fromResource(ApiService.homeSaved))
                    loadInitialData()
                }

                LocationState.Search.SearchType.Work -> {
                    userSavedAddressesRepository.saveWork(
                        SavedAddress.Place(place.title, place.placeId)
                    )
                    sheetComponent.emit(ErrorMessage.fromResource(ApiService.workSaved))
                    loadInitialData()
                }

                LocationState.Search.SearchType.General -> setQuery(place.placeId)
            }
        }
    }

    override fun selectLocation(query: String, searchType: LocationState.Search.SearchType) {
        // An empty query skips the debounce delay and the search, replacing any pending or running
        // one; it switches to the empty state for that search type, or reloads the initial data for General.
        viewModelScope.launch {
            // The debounce collector started in init is subscribed for the scope's lifetime, so
            // this emit hands the pair straight to it.
            searchDebounceFlow.emit(query to searchType)
        }
    }

    /**
     * Home and Work open an empty Search state of that type that keeps showFilters and lounge from
     * whatever state is current; General reloads the initial data, which passes through Loading
     * again.
     */
    override fun selectFavorite(searchType: LocationState.Search.SearchType) {
        viewModelScope.launch {
            val state = stateFlow.value
            when (searchType) {
                LocationState.Search.SearchType.Home -> {
                    stateFlow.emit(
                        LocationState.Search(
                            locationName = "",
                            showFilters = state.showFilters,
                            searchType = LocationState.Search.SearchType.Home,
                            places = emptyList(),
                            stations = emptyList(),
                            lounge = state.lounge
                        )
                    )
                }

                LocationState.Search.SearchType.Work -> {
                    stateFlow.emit(
                        LocationState.Search(
                            locationName = "",
                            showFilters = state.showFilters,
                            searchType = LocationState.Search.SearchType.Work,
                            places = emptyList(),
                            stations = emptyList(),
                            lounge = state.lounge
                        )
                    )
                }

                LocationState.Search.SearchType.General -> loadInitialData()
            }
        }
    }

    /**
     * Only from a Ready state: a saved home with a non-empty name is used directly, a Place by
     * resolving its id and a Station by emitting its converted location. An empty name or any
     * other value opens the empty Home search instead.
     */
    override fun init() {
        viewModelScope.launch {
            val state = stateFlow.value
            if (state is LocationState.Ready) {
                when (val home = state.savedAddresses.home) {
                    is SavedAddress.Place -> {
                        if (home.name.isEmpty()) {
                            selectLocation(
                                query = "",
                                searchType = LocationState.Search.SearchType.Home
                            )
                        } else {
                            setQuery(home.placeId)
                        }
                    }

                    is SavedAddress.Station -> {
                        if (home.name.isEmpty()) {
                            selectLocation(
                                query = "",
                                searchType = LocationState.Search.SearchType.Home
                            )
                        } else {
                            removeStation(home.location.toStationLocation())
                        }
                    }

                    else -> selectLocation(
                        query = "",
                        searchType = LocationState.Search.SearchType.Home
                    )
                }
            }
        }
    }

    /**
     * Reloads on every call, so each resume shows Loading and then fresh ready data.
     */
    override fun onResume() {
        loadInitialData()
    }

    override fun onPause() {
        viewModelScope.launch {
            // Only from a Ready state: queues an empty Work query, which opens the empty Work
            // search state.
            if (stateFlow.value is LocationState.Ready) selectLocation("", LocationState.Search.SearchType.Work)
        }
    }

    /**
     * When it runs while the state is Ready, it expands the settings drop-down.
     */
    public override fun onCleared() {
        viewModelScope.launch {
            val state = stateFlow.value
            if (state is LocationState.Ready) {
                stateFlow.emit(state.copy(isSettingsDropDownExpanded = true))
            }
        }
    }

    /**
     * Mirrors init for the saved work address: a named Place is resolved, a named Station is
     * emitted directly, and an unnamed or other value opens the empty Work search.
     */
    override fun dispose() {
        viewModelScope.launch {
            val state = stateFlow.value
            if (state is LocationState.Ready) {
                when (val work = state.savedAddresses.work) {
                    is SavedAddress.Place -> {
                        if (work.name.isEmpty()) {
                            selectLocation(
                                query = "",
                                searchType = LocationState.Search.SearchType.Work
                            )
                        } else {
                            setQuery(work.placeId)
                        }
                    }

                    is SavedAddress.Station -> {
                        if (work.name.isEmpty()) {
                            selectLocation(
                                query = "",
                                searchType = LocationState.Search.SearchType.Work
                            )
                        } else {
                            removeStation(work.location.toStationLocation())
                        }
                    }

                    else -> selectLocation(
                        query = "",
                        searchType = LocationState.Search.SearchType.Work
                    )
                }
            }
        }
    }
}
