/*
 * Exposes an error-message stream, a Boolean stream and a change callback.
 */
package app.ride.passengers

import io.reactivex.rxjava3.core.Observable
import text.ref.ErrorMessage

interface MapListener {
    val end: Observable<ErrorMessage>

    val start: Observable<Boolean>

    fun onChanged()
}
