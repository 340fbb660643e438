/*
 * Parcelable choice between New, which holds no data, and Existing, which holds a rideId.
 */
package app.passenger.options

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PassengerType : Parcelable {
    @Parcelize
    data object New : PassengerType()

    @Parcelize
    data class Existing(val rideId: String) : PassengerType()
}
