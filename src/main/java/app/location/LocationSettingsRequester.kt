/*
 * Wraps the Play Services location settings check in a Single that succeeds with Unit when
 * settings meet the request and fails with the task's exception otherwise.
 */
package app.location

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import io.reactivex.rxjava3.core.Single

class LocationSettingsRequester(
    locationRequest: LocationRequest,
    private val settingsClient: SettingsClient,
) : LocationViewFactory {
    /**
     * Built once when the object is created and reused for every check.
     */
    private val settingsRequest: LocationSettingsRequest =
        LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()

    override fun createView(activity: FragmentActivity): Single<Unit> {
        // The Task listeners are bound to the activity, and Play Services removes such listeners
        // when the activity stops. If that happens, the Single may never signal.
        return Single.create<Unit> { emitter ->
            settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(activity) { emitter.onSuccess(Unit) }
                .addOnFailureListener(activity) { emitter.onError(it) }
        }
    }
}
