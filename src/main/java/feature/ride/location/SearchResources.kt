package feature.ride.location

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The search screen's strings, under the names its composables read them by. */
object LocationStrings {
    @StringRes val search_location_title: Int = R.string.search_location_title

    @StringRes val search_departure_title: Int = R.string.search_departure_title

    @StringRes val search_arrival_title: Int = R.string.search_arrival_title

    @StringRes val addFavorite: Int = R.string.search_add_favorite

    @StringRes val removeFavorite: Int = R.string.search_remove_favorite
}

/** Icons of the rows of a typed search. */
object LocationIcons {
    @DrawableRes val favoriteSelected: Int = R.drawable.ic_favorite_selected

    @DrawableRes val favoriteUnselected: Int = R.drawable.ic_favorite_unselected

    @DrawableRes val station: Int = R.drawable.ic_fixed_station

    @DrawableRes val place: Int = R.drawable.ic_place

    @DrawableRes val lastRide: Int = R.drawable.ic_last_ride

    @DrawableRes val footerLogo: Int = R.drawable.footer_logo
}

/** Icons of the rows of the ready lists, one for each kind of place. */
object PlaceIcons {
    @DrawableRes val favoritePlace: Int = R.drawable.ic_favorites

    @DrawableRes val fixedStation: Int = R.drawable.ic_fixed_station

    @DrawableRes val pointOfInterest: Int = R.drawable.ic_point_of_interests
}

/** The section headers of the ready lists, named as the filters are. */
object SectionTitles {
    @StringRes val lastRides: Int = R.string.last_rides

    @StringRes val favorites: Int = R.string.favorites

    @StringRes val fixedStations: Int = R.string.fixed_stations

    @StringRes val pointsOfInterest: Int = R.string.point_of_interests
}
