package location2

import app.booking.Lounge
import app.map.viewport.LocationAddress
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.PassengerApiArea

/** A station of the product, as a place the rider can pick. */
typealias StationPlace = LocationAddress.DetailedAddress

/** How the pin of the picked place shows: outside the service area, not yet named, or a named place. */
enum class PinStyle { OUT_OF_AREA, RAW_ADDRESS, DETAILED_ADDRESS }

/** Opens the address search for the pickup (Departure) or the destination (Arrival), starting from [locationName]. */
data class DirectionEvent(val lounge: Lounge, val locationName: String?)

/** The searches the stop picker asks for. */
typealias DefaultLocations = DirectionEvent

/** The product's second area that a picked place may lie in (its intermodal area). */
internal val ApiProduct.passengerArea: PassengerApiArea? get() = intermodalArea
