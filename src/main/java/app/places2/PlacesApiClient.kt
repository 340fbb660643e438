/*
 * Adapts the callback-based Places SDK client to RxJava Singles. Each request's Task gets success,
 * cancellation and failure listeners that complete a Single. A failure that is an ApiException
 * with a status in RetryableStatusCodes is rewrapped as PlacesApiException, and every other
 * failure passes through unchanged.
 */
package app.places2

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import places2.PlacesApiException
import java.util.concurrent.CancellationException

class PlacesApiClient(private val placesClient: PlacesClient) : PlacesApi {

    override fun findPredictions(request: FindAutocompletePredictionsRequest): Single<FindAutocompletePredictionsResponse> {
        return placesClient.findAutocompletePredictions(request).toObservable()
    }

    override fun fetchPlace(request: FetchPlaceRequest): Single<FetchPlaceResponse> {
        return placesClient.fetchPlace(request).toObservable()
    }

    private fun <T : Any> Task<T>.toObservable(): Single<T> {
        // The placesClient call has already issued the request before this runs, so subscribing
        // only attaches listeners, and each subscriber adds its own set.
        return Single.create { subscribeTask(this, it) }
    }

    private fun <T : Any> subscribeTask(task: Task<T>, emitter: SingleEmitter<T>) {
        task.addOnSuccessListener { result ->
            if (!emitter.isDisposed()) emitter.onSuccess(result)
        }
        task.addOnCanceledListener {
            // tryOnError drops a cancellation or failure that arrives after the subscriber has
            // disposed, instead of sending it to the global RxJava error handler.
            emitter.tryOnError(CancellationException("Request was canceled"))
        }
        task.addOnFailureListener { exception ->
            val throwable = when {
                exception is ApiException && exception.statusCode in RetryableStatusCodes -> PlacesApiException(exception.localizedMessage.orEmpty(), exception)
                else -> exception
            }
            emitter.tryOnError(throwable)
        }
    }
}
