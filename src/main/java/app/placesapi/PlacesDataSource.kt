package app.placesapi

import io.reactivex.rxjava3.core.Single
import places2.AutoCompleteRequest
import places2.PlaceDetails
import places2.Prediction

/**
 * Address search over Google Places: predictions for typed text, then the details of the picked
 * prediction. Implemented by app.places2.PlacesRepository.
 */
interface PlacesDataSource {
    fun getPlaceDetails(placeId: String): Single<PlaceDetails>

    fun getPredictions(request: AutoCompleteRequest): Single<List<Prediction>>

    fun fetchDetails(placeId: String): Single<PlaceDetails> = getPlaceDetails(placeId)

    fun autocomplete(request: AutoCompleteRequest): Single<List<Prediction>> = getPredictions(request)
}
