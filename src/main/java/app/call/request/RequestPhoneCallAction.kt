package app.call.request

import app.connectivity.ActionOutcome
import result.Result2
import text.ref.ErrorMessage

/**
 * Asks the backend to put the passenger through by phone for a ride (implemented by
 * [CallRequestHandler]); success carries the message to show.
 */
interface RequestPhoneCallAction {
    suspend fun requestCall(phoneNumber: String): Result2<ErrorMessage, ActionOutcome>

    suspend fun execute(rideId: String): Result2<ErrorMessage, ActionOutcome> = requestCall(rideId)
}
