/*
 * Models the screen states of a location picker as a sealed hierarchy: a Loading placeholder, a
 * Ready state holding place lists, selectable filters and saved addresses, and a Search state
 * holding results plus the kind of address being searched. Every state exposes a name, an optional
 * lounge and filter visibility, so callers can read these without matching on the subtype. Because
 * the interface is sealed, a when over it must cover all three states.
 */
package feature.ride.location

import app.addresssearch.event.AddressSearchEvent
import app.booking.Lounge
import app.map.viewport.LocationAddress
import app.search.SearchFilter
import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses
import text.ref.ErrorMessage
import resources2.IconType

sealed interface LocationState {

    val locationName: String

    val lounge: Lounge?

    // Only a search for the home or work address counts
    val isHomeOrWork: Boolean
        get() = this is Search && (searchType == Search.SearchType.Home || searchType == Search.SearchType.Work)

    val showFilters: Boolean

    /**
     * Placeholder shown before data arrives; it gives an empty name, no lounge and hidden filters,
     * so the shared properties can be read before any data exists.
     */
    data object Loading : LocationState {
        override val locationName = ""

        override val lounge: Lounge? = null

        override val showFilters: Boolean = false
    }

    /**
     * Filters are kept in a Set, so two filters with equal field values collapse into one entry,
     * since data class equality compares every constructor field.
     */
    data class Ready(
        override val locationName: String,
        override val lounge: Lounge?,
        override val showFilters: Boolean,
        val favorites: List<Place.FavoritePlace>,
        val lastRides: List<Place.LastRide>,
        val fixedStations: List<Place.FixedStation>,
        val pointOfInterests: List<Place.PointOfInterest>,
        val filters: Set<Filter>,
        val savedAddresses: SavedAddresses,
        val isSettingsDropDownExpanded: Boolean,
    ) : LocationState {

        /**
         * Each place kind is its own subtype so a list can be matched per kind; only FavoritePlace
         * is identified by placeId instead of a detailed address.
         */
        sealed interface Place {

            data class FavoritePlace(
                val placeId: String,
                val title: String,
                val subtitle: String,
            ) : Place

            data class FixedStation(
                val title: String,
                val subtitle: String,
                val location: LocationAddress.DetailedAddress,
            ) : Place

            data class LastRide(
                val title: String,
                val subtitle: String,
                val location: LocationAddress.DetailedAddress,
            ) : Place

            data class PointOfInterest(
                val title: String,
                val subtitle: String,
                val location: LocationAddress.DetailedAddress,
            ) : Place
        }

        /**
         * Each filter's clickEvent defaults to the negation of isSelected, so a click asks for the
         * toggled state: FavoritesFilter() is unselected and sends OnFavoritesFilterClick(true).
         * Defaults are evaluated only at construction, so copy(isSelected = …) keeps the old
         * clickEvent unless a new one is passed too.
         */
        sealed interface Filter {

            val isSelected: Boolean

            val name: ErrorMessage

            val icon: Int

            val clickEvent: AddressSearchEvent

            data class FavoritesFilter(
                override val isSelected: Boolean = false,
                override val name: ErrorMessage = ErrorMessage.fromResource(R.string.favorites),
                override val icon: Int = R.drawable.ic_favorites,
                override val clickEvent: AddressSearchEvent = AddressSearchEvent.OnFavoritesFilterClick(!isSelected),
                val type: SearchFilter.FilterType = SearchFilter.FilterType.Favorites
            ) : Filter

            /**
             * Unlike the other three filters this one starts selected, so its default event is
             * OnLastRidesFilterClick(false).
             */
            data class LastRideFilter(
                override val isSelected: Boolean = true,
                override val name: ErrorMessage = ErrorMessage.fromResource(R.string.last_rides),
                override val icon: Int = R.drawable.ic_last_ride,
                override val clickEvent: AddressSearchEvent = AddressSearchEvent.OnLastRidesFilterClick(!isSelected),
                val type: SearchFilter.FilterType = SearchFilter.FilterType.LastRides
            ) : Filter

            data class FixedStationsFilter(
                override val isSelected: Boolean = false,
                override val name: ErrorMessage = ErrorMessage.fromResource(R.string.fixed_stations),
                override val icon: Int = R.drawable.ic_fixed_station,
                override val clickEvent: AddressSearchEvent = AddressSearchEvent.OnFixedStationsFilterClick(!isSelected) ,
                val type: SearchFilter.FilterType = SearchFilter.FilterType.FixedStations,
            ) : Filter

            data class PointOfInterestsFilter(
              override val isSelected: Boolean = false,
              override val name: ErrorMessage = ErrorMessage.fromResource(R.string.point_of_interests),
              override val icon: Int = R.drawable.ic_point_of_interests,
              override val clickEvent: AddressSearchEvent = AddressSearchEvent.OnPointOfInterestsFilterClick(!isSelected),
              val type: SearchFilter.FilterType = SearchFilter.FilterType.PointOfInterests,
            ) : Filter
        }
    }

    /**
     * Only this state can make isHomeOrWork true; searchType tells which address the search is
     * for.
     */
    data class Search(
        val places: List<Place>,
        val stations: List<Station>,
        val searchType: SearchType,
        override val locationName: String,
        override val lounge: Lounge?,
        override val showFilters: Boolean,
    ) : LocationState {

        /**
         * General covers any search that is not for the home or work address.
         */
        enum class SearchType {
            General, Home, Work
        }
    }
}
