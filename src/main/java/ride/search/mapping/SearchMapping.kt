/*
 * Converts search data between API models, repository results and the location screen's state
 * types. toSearchState and toDestinationState build the two screen states, the ready lists and the
 * search results, by mapping each nested list through the item mappers further down, which share
 * pickLocationName for subtitles. Filters enter as SearchFilter sets through toSearchTypeItems,
 * and applySelectedTypes later rebuilds them with a new selection. The functions keep no state, so
 * they can be called in any order.
 */
package ride.search.mapping

import geo.CoordinateBounds
import geo.GeoPoint
import app.booking.Lounge
import app.map.viewport.LocationAddress
import app.search.FavoritePlace
import app.search.PointOfInterestData
import app.search.RecentRideData
import app.search.SearchFilter
import app.search.SearchPlacesSource
import app.search.StationData
import app.search2.AreaData
import app.search2.PlaceSearchRepository
import app.search2.Place as PlaceSuggestion
import com.dormeria.feature.ride.creation.search.repositories.AddressFavorite
import com.dormeria.feature.ride.creation.search.repositories.SavedAddresses
import com.dormeria.lib.api.v1.models.ApiBoundingBox
import com.dormeria.lib.api.v1.models.ApiPoint
import com.dormeria.lib.api.v1.models.ApiStationResponse
import feature.ride.location.LocationState
import feature.ride.location.Place as SearchLocation
import feature.ride.location.Station

// First non-blank street name or city that differs from the location name, else the location name.
fun LocationAddress.DetailedAddress.pickLocationName(): String =
    listOf(streetName, city).find { !it.isNullOrBlank() && it != locationName } ?: locationName

/**
 * Rebuilds each filter as the same kind, with isSelected true only when its type is contained in
 * types, so the filter's previous selection is discarded; for example, an empty types set
 * deselects every filter.
 */
fun Set<LocationState.Ready.Filter>.applySelectedTypes(
    types: Set<SearchFilter.FilterType>,
): Set<LocationState.Ready.Filter> = map { filterItem ->
    when (filterItem) {
        is LocationState.Ready.Filter.LastRideFilter -> {
            LocationState.Ready.Filter.LastRideFilter(
                isSelected = types.contains(filterItem.type),
            )
        }
        is LocationState.Ready.Filter.FavoritesFilter -> {
            LocationState.Ready.Filter.FavoritesFilter(
                isSelected = types.contains(filterItem.type),
            )
        }
        is LocationState.Ready.Filter.FixedStationsFilter -> {
            LocationState.Ready.Filter.FixedStationsFilter(
                isSelected = types.contains(filterItem.type),
            )
        }
        is LocationState.Ready.Filter.PointOfInterestsFilter -> {
            LocationState.Ready.Filter.PointOfInterestsFilter(
                isSelected = types.contains(filterItem.type),
            )
        }
    }
}.toSet()

/**
 * Every place is copied, so a place flagged earlier that no longer matches any favorite's placeId
 * is reset to false; the check scans all favorites for each place.
 */
fun List<SearchLocation>.markFavorites(favorites: List<AddressFavorite>): List<SearchLocation> = map { place ->
    place.copy(isFavorite = favorites.any { it.placeId == place.placeId })
}

/**
 * Both corners go through toPoint, so the same lat/lng mapping applies to each.
 */
fun ApiBoundingBox.toBoundingBox(): CoordinateBounds {
    return CoordinateBounds(southWest.toPoint(), northEast.toPoint())
}

/**
 * lat becomes latitude and lng becomes longitude; the named arguments keep the two from being
 * swapped.
 */
fun ApiPoint.toPoint(): GeoPoint {
    return GeoPoint(latitude = lat, longitude = lng)
}

/**
 * Only renames fields: name becomes title, primaryText becomes mainText and secondaryText becomes
 * subText.
 */
internal fun AddressFavorite.toFavoriteAddress(): FavoritePlace {
    return FavoritePlace(
        placeId = placeId,
        title = name,
        mainText = primaryText,
        subText = secondaryText,
    )
}

/**
 * The subtitle drops mainText when it repeats the title: title "A", mainText "A", subText "C"
 * gives "C", while mainText "B" gives "B, C".
 */
internal fun FavoritePlace.toFavoriteAddressItem(): LocationState.Ready.Place.FavoritePlace {
    return LocationState.Ready.Place.FavoritePlace(
        placeId = placeId,
        title = title,
        subtitle = if (title == mainText) subText else "$mainText, $subText",
    )
}

/**
 * Station, point of interest, last ride and area items share one shape: the title is the raw
 * location name and the subtitle comes from pickLocationName, so a location with no usable street
 * or city shows its name twice.
 */
internal fun StationData.toStationItem(): LocationState.Ready.Place.FixedStation {
    return LocationState.Ready.Place.FixedStation(
        title = location.locationName,
        subtitle = location.pickLocationName(),
        location = location,
    )
}

internal fun PointOfInterestData.toPointOfInterestItem(): LocationState.Ready.Place.PointOfInterest {
    return LocationState.Ready.Place.PointOfInterest(
        title = location.locationName,
        subtitle = location.pickLocationName(),
        location = location,
    )
}

internal fun RecentRideData.toLastRideItem(): LocationState.Ready.Place.LastRide {
    return LocationState.Ready.Place.LastRide(
        title = destination.locationName,
        subtitle = destination.pickLocationName(),
        location = destination,
    )
}

/**
 * Copies the API station field by field; lat and lng become the point and the response id is kept
 * as stationId.
 */
internal fun ApiStationResponse.toStation(): LocationAddress.DetailedAddress {
    return LocationAddress.DetailedAddress(
        point = GeoPoint(lat, lng),
        locationName = locationName,
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        county = county,
        country = country,
        stationId = id,
    )
}

/**
 * Maps every list through its item mapper and the filters through toSearchTypeItems; the settings
 * dropdown always starts collapsed, and editPickup only drives showFilters.
 */
internal fun SearchPlacesSource.SearchPlacesResult.toSearchState(
    locationName: String,
    lounge: Lounge?,
    editPickup: Boolean,
): LocationState.Ready {
    return LocationState.Ready(
        locationName = locationName,
        lounge = lounge,
        showFilters = editPickup,
        favorites = favorites.map { it.toFavoriteAddressItem() },
        lastRides = lastRides.map { it.toLastRideItem() },
        fixedStations = fixedStations.map { it.toStationItem() },
        pointOfInterests = pointOfInterests.map { it.toPointOfInterestItem() },
        filters = filters.toSearchTypeItems(),
        savedAddresses = savedAddresses,
        isSettingsDropDownExpanded = false,
    )
}

/**
 * The search type is always General; note that editPickup comes before lounge here, unlike in
 * toSearchState.
 */
fun PlaceSearchRepository.Result.toDestinationState(
    locationName: String,
    editPickup: Boolean,
    lounge: Lounge?,
): LocationState.Search {
    return LocationState.Search(
        places = places.map { it.toSearchLocation() },
        stations = stations.map { it.toAreaItem() },
        searchType = LocationState.Search.SearchType.General,
        locationName = locationName,
        lounge = lounge,
        showFilters = editPickup,
    )
}

/**
 * isFavorite is taken from the suggestion as is; markFavorites can recompute it against the saved
 * favorites.
 */
fun PlaceSuggestion.toSearchLocation(): SearchLocation {
    return SearchLocation(placeId = placeId, title = title, subtitle = subtitle, isFavorite = isFavorite)
}

/**
 * Same field mapping as toStation, but from a saved station whose coordinates are named latitude
 * and longitude.
 */
fun SavedAddresses.SavedAddress.Station.Location.toStationLocation(): LocationAddress.DetailedAddress {
    return LocationAddress.DetailedAddress(
        point = GeoPoint(latitude, longitude),
        locationName = locationName,
        streetName = streetName,
        streetNumber = streetNumber,
        postalCode = postalCode,
        city = city,
        county = county,
        country = country,
        stationId = stationId,
    )
}

/**
 * Area results become Station items, using the same title and subtitle rule as the other location
 * items.
 */
internal fun AreaData.toAreaItem(): Station {
    return Station(
        title = location.locationName,
        subtitle = location.pickLocationName(),
        location = location,
    )
}

/**
 * Maps each SearchFilter by type to the matching filter kind and keeps its isSelected; because the
 * when yields the lambda's value, a new FilterType will not compile here until it gets a branch.
 */
internal fun Set<SearchFilter>.toSearchTypeItems(): Set<LocationState.Ready.Filter> = map {
    when (it.type) {
        SearchFilter.FilterType.LastRides -> {
            LocationState.Ready.Filter.LastRideFilter(isSelected = it.isSelected)
        }
        SearchFilter.FilterType.Favorites -> {
            LocationState.Ready.Filter.FavoritesFilter(isSelected = it.isSelected)
        }
        SearchFilter.FilterType.FixedStations -> {
            LocationState.Ready.Filter.FixedStationsFilter(isSelected = it.isSelected)
        }
        SearchFilter.FilterType.PointOfInterests -> {
            LocationState.Ready.Filter.PointOfInterestsFilter(isSelected = it.isSelected)
        }
    }
}.toSet()
