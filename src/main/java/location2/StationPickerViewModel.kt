package location2

import app.map.viewport.LocationAddress
import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage

/**
 * The stop picker of the pickup and destination steps: the product's stations on the map, the
 * picked place's name and pin style, and confirming, searching or setting the place.
 */
interface StationPickerViewModel {
    val stations: Observable<List<StationPlace>>
    val markerIcons: Observable<ErrorMessage>
    val markerStyles: Observable<PinStyle>
    val searchEnabled: Observable<Boolean>
    val confirmEnabled: Observable<Boolean>
    val defaultLocations: Observable<DefaultLocations>

    fun confirmCurrentLocation()
    fun search()
    fun setLocation(location: LocationAddress.DetailedAddress)
}
