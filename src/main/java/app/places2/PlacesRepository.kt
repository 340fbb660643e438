/*
 * Serves autocomplete predictions and place details through PlacesApi, sharing one session token
 * between them. getPredictions tags each query with the current token and drops predictions whose
 * types overlap the mapper's excluded list. getPlaceDetails fetches with the same token and renews
 * it once a fetch succeeds. A fetch that fails with the broken address-component error is retried
 * once without address components.
 */
package app.places2

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import io.reactivex.rxjava3.core.Single
import logging.LogLevel
import logging.Logger
import places2.AutoCompleteRequest
import places2.PlaceDetails
import places2.Prediction

class PlacesRepository(
    private val googleClient: PlacesApi,
    private val createSessionToken: () -> AutocompleteSessionToken = AutocompleteSessionToken::newInstance,
    private val searchHighlightStyle: CharacterStyle = StyleSpan(Typeface.BOLD),
) : PlacesRepository2 {
    /**
     * This is replaced only after a successful details fetch, so a failed fetch keeps the current
     * session open.
     */
    private var sessionToken = createSessionToken()
    /**
     * onErrorResumeNext comes before doOnSuccess so that a successful retry also renews the token.
     * The retry is not wrapped again, so its failure reaches the subscriber.
     */
    override fun getPlaceDetails(placeId: String): Single<PlaceDetails> {
        return requestPlace(placeId, PlacesMapper.getPlaceFields())
            .onErrorResumeNext { throwable -> recoverAddressError(placeId, throwable) }
            .doOnSuccess { sessionToken = createSessionToken() }
            .map { PlacesMapper.toPlaceDetailsModel(it.place) }
    }

    override fun getPredictions(request: AutoCompleteRequest): Single<List<Prediction>> {
        val findRequest = FindAutocompletePredictionsRequest.builder()
            .apply {
                // When there are no search bias bounds, the request goes out without a location
                // bias.
                request.searchBiasBounds?.let {
                    setLocationBias(RectangularBounds.newInstance(it))
                }
            }
            .setSessionToken(sessionToken)
            .setQuery(request.text)
            .build()

        return googleClient.findPredictions(findRequest).map { response ->
            response.autocompletePredictions
                .filter { prediction ->
                    prediction.types.intersect(PlacesMapper.getPlaceTypes()).isEmpty()
                }
                .map { PlacesMapper.toPrediction(it, searchHighlightStyle) }
        }
    }

    private fun requestPlace(address: String, fields: List<Place.Field>): Single<FetchPlaceResponse> {
        val fetchRequest = FetchPlaceRequest.builder(address, fields)
            .setSessionToken(sessionToken)
            .build()
        return googleClient.fetchPlace(fetchRequest)
    }

    private fun recoverAddressError(address: String, throwable: Throwable): Single<FetchPlaceResponse> {
        return if (PlacesMapper.isBrokenAddressError(throwable)) {
            if (Logger.isLoggable(LogLevel.WARN)) {
                Logger.warn(this, "Google Places request failed because of broken AddressComponent", throwable)
            }
            // The retry reuses the current session token and drops only ADDRESS_COMPONENTS, so the
            // remaining fields still pass the non-null checks in toPlaceDetailsModel.
            requestPlace(address, PlacesMapper.getPlaceFields() - Place.Field.ADDRESS_COMPONENTS)
        } else {
            Single.error(throwable)
        }
    }
}
