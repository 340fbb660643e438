/*
 * Defines a closed set of event values, each either a payload-free singleton or a data class
 * holding what it needs, such as a flag, place id, address, Place or query with a SearchType.
 * Being sealed, it allows an exhaustive when without an else branch.
 */
package app.addresssearch.event

import app.map.viewport.LocationAddress.DetailedAddress
import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import feature.ride.location.LocationState
import feature.ride.location.Place

sealed interface AddressSearchEvent {

    /**
     * Data objects have a single instance, so every emission of this event is equal to every
     * other.
     */
    data object OnBackPressed : AddressSearchEvent

    /**
     * The Boolean is part of equality, so clicks with different flags are distinct values.
     */
    data class OnPointOfInterestsFilterClick(val isSelected: Boolean) : AddressSearchEvent

    data class OnFixedStationsFilterClick(val isSelected: Boolean) : AddressSearchEvent

    data class OnFavoritesFilterClick(val isSelected: Boolean) : AddressSearchEvent

    data class OnLastRidesFilterClick(val isSelected: Boolean) : AddressSearchEvent

    data object OnChangeHomeAddressClick : AddressSearchEvent

    data object OnChangeWorkAddressClick : AddressSearchEvent

    data object OnFavCancelClick : AddressSearchEvent

    /**
     * Unlike OnFavIconClick, this event carries a place id.
     */
    data class OnNoFavIconClick(val placeId: String) : AddressSearchEvent

    data object OnFavIconClick : AddressSearchEvent
    data class OnFavSaveClick(val favorite: AddressFavorite) : AddressSearchEvent

    data class OnFavoritePlaceClick(val placeId: String) : AddressSearchEvent

    data class OnLastRideClick(val destination: DetailedAddress) : AddressSearchEvent

    data class OnPointOfInterestClick(val poi: DetailedAddress) : AddressSearchEvent

    /**
     * The SearchType travels with the chosen result, so one event type covers each SearchType
     * value.
     */
    data class OnSearchStationClick(
        val station: DetailedAddress,
        val searchType: LocationState.Search.SearchType
    ) : AddressSearchEvent

    data class OnFixedStationClick(val station: DetailedAddress) : AddressSearchEvent

    data class OnSearchPlaceClick(
        val place: Place,
        val searchType: LocationState.Search.SearchType
    ) : AddressSearchEvent

    data class OnClearSearch(val searchType: LocationState.Search.SearchType) : AddressSearchEvent

    /**
     * Equality covers both query and SearchType, so the same text for two types gives two unequal
     * events.
     */
    data class OnSearch(
        val query: String,
        val searchType: LocationState.Search.SearchType
    ) : AddressSearchEvent

    data object OnHomeAddressClick : AddressSearchEvent

    data object OnWorkAddressClick : AddressSearchEvent

    data object OnSettingsClick : AddressSearchEvent

    data object OnDismissSettingsDropDownMenuClick : AddressSearchEvent

    data object OnClearSavedAddresses : AddressSearchEvent

    data object OnQuitSetAddressEditModeClick : AddressSearchEvent
}
