/*
 * Converts Places SDK models into the app's PlaceDetails and Prediction types, and holds the
 * shared lists of fields to fetch and prediction types to drop. The repository builds requests
 * with getPlaceFields, filters results with getPlaceTypes, and maps each response through
 * toPrediction or toPlaceDetailsModel. isBrokenAddressError recognises the failure on which the
 * repository retries without address components. After such a retry, toPlaceDetailsModel leaves
 * every address-derived field as an empty string.
 */
package app.places2

import android.text.style.CharacterStyle
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.Place.Field.ADDRESS_COMPONENTS
import com.google.android.libraries.places.api.model.Place.Field.DISPLAY_NAME
import com.google.android.libraries.places.api.model.Place.Field.FORMATTED_ADDRESS
import com.google.android.libraries.places.api.model.Place.Field.ID
import com.google.android.libraries.places.api.model.Place.Field.LOCATION
import com.google.android.libraries.places.api.model.PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_1
import com.google.android.libraries.places.api.model.PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_2
import com.google.android.libraries.places.api.model.PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_3
import com.google.android.libraries.places.api.model.PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_4
import com.google.android.libraries.places.api.model.PlaceTypes.ADMINISTRATIVE_AREA_LEVEL_5
import com.google.android.libraries.places.api.model.PlaceTypes.COUNTRY
import com.google.android.libraries.places.api.model.PlaceTypes.FLOOR
import com.google.android.libraries.places.api.model.PlaceTypes.LOCALITY
import com.google.android.libraries.places.api.model.PlaceTypes.POSTAL_CODE
import com.google.android.libraries.places.api.model.PlaceTypes.POSTAL_CODE_PREFIX
import com.google.android.libraries.places.api.model.PlaceTypes.POSTAL_CODE_SUFFIX
import com.google.android.libraries.places.api.model.PlaceTypes.POSTAL_TOWN
import com.google.android.libraries.places.api.model.PlaceTypes.SUBLOCALITY
import com.google.android.libraries.places.api.model.PlaceTypes.SUBLOCALITY_LEVEL_1
import com.google.android.libraries.places.api.model.PlaceTypes.SUBLOCALITY_LEVEL_2
import com.google.android.libraries.places.api.model.PlaceTypes.SUBLOCALITY_LEVEL_3
import com.google.android.libraries.places.api.model.PlaceTypes.SUBLOCALITY_LEVEL_4
import com.google.android.libraries.places.api.model.PlaceTypes.SUBLOCALITY_LEVEL_5
import places2.PlaceDetails
import places2.Prediction

object PlacesMapper {

    /**
     * These are the fields a place fetch asks for. toPlaceDetailsModel asserts that id, location,
     * display name and formatted address are non-null, so removing any of those fields makes
     * mapping throw NullPointerException.
     */
    private val placeFields = listOf(ID, ADDRESS_COMPONENTS, FORMATTED_ADDRESS, LOCATION, DISPLAY_NAME)

    // Predictions having any of these types are left out of the results
    private val placeTypes = listOf(
        COUNTRY,
        LOCALITY,
        SUBLOCALITY,
        SUBLOCALITY_LEVEL_1,
        SUBLOCALITY_LEVEL_2,
        SUBLOCALITY_LEVEL_3,
        SUBLOCALITY_LEVEL_4,
        SUBLOCALITY_LEVEL_5,
        ADMINISTRATIVE_AREA_LEVEL_1,
        ADMINISTRATIVE_AREA_LEVEL_2,
        ADMINISTRATIVE_AREA_LEVEL_3,
        ADMINISTRATIVE_AREA_LEVEL_4,
        ADMINISTRATIVE_AREA_LEVEL_5,
        FLOOR,
        POSTAL_CODE,
        POSTAL_CODE_PREFIX,
        POSTAL_CODE_SUFFIX,
        POSTAL_TOWN,
    )
    /**
     * This matches only an ApiException with status code 8 whose message mentions
     * AddressComponent; any other throwable, or one with a null message, gives false.
     */
    fun isBrokenAddressError(throwable: Throwable): Boolean {
        return (throwable is ApiException) && throwable.statusCode == 8 && throwable.message?.contains("AddressComponent") == true
    }

    fun toPlaceDetailsModel(place: Place): PlaceDetails {
        // A place fetched without address components has null here, which gives an empty map, so
        // street, number, postal code, city, county and country all become empty strings.
        val components = place.addressComponents?.componentMap() ?: mapOf()
        return PlaceDetails(
            id = place.id!!,
            lat = place.location!!.latitude,
            lng = place.location!!.longitude,
            name = place.displayName!!,
            formattedAddress = place.formattedAddress!!,
            streetName = components["route"].orEmpty(),
            streetNumber = components["street_number"].orEmpty(),
            postalCode = components["postal_code"].orEmpty(),
            city = components["locality"].orEmpty(),
            county = components["administrative_area_level_1"].orEmpty(),
            country = components["country"].orEmpty(),
        )
    }

    /**
     * The primary and secondary text carry the given style on the parts that match the query, and
     * each type string is uppercased, so locality becomes LOCALITY.
     */
    fun toPrediction(prediction: AutocompletePrediction, style: CharacterStyle): Prediction {
        return Prediction(
            mainText = prediction.getPrimaryText(style),
            subText = prediction.getSecondaryText(style),
            placeId = prediction.placeId,
            types = prediction.types.map { it.uppercase() },
        )
    }

    private fun AddressComponents.componentMap(): Map<String, String> {
        // Each component gives one entry per type it has: a component named Oslo with types
        // locality and political yields locality to Oslo and political to Oslo. When two
        // components share a type, toMap keeps the later name.
        return asList()
            .flatMap { component ->
                component.types.map { componentType -> componentType to component.name }
            }
            .toMap()
    }

    fun getPlaceTypes(): List<String> {
        return placeTypes
    }
    fun getPlaceFields(): List<Place.Field> {
        return placeFields
    }
}
