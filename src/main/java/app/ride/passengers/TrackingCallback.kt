/*
 * Exposes a Completable named position and an onStop callback.
 */
package app.ride.passengers

import io.reactivex.rxjava3.core.Completable

interface TrackingCallback {
    val position: Completable

    fun onStop()
}
