package app.places2

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import io.reactivex.rxjava3.core.Single

/** The repository's name for the places data source that app.placesapi declares. */
typealias PlacesRepository2 = app.placesapi.PlacesDataSource

/** The two Places client calls that PlacesRepository makes, as Rx singles. */
interface PlacesApi {
    fun findPredictions(request: FindAutocompletePredictionsRequest): Single<FindAutocompletePredictionsResponse>

    fun fetchPlace(request: FetchPlaceRequest): Single<FetchPlaceResponse>
}

/** Status codes of a failed Places call that are worth trying again. */
internal val RetryableStatusCodes = setOf(
    CommonStatusCodes.NETWORK_ERROR,
    CommonStatusCodes.TIMEOUT,
    CommonStatusCodes.INTERNAL_ERROR,
)
