package app.connectivity

import result.Result2
import resources.ErrorCode
import text.ref.ErrorMessage

/**
 * [ActionOutcome] maps to [Result2.ApiFailure].
 */
sealed class ActionOutcome(val message: ErrorMessage) {

    /**
     * These factories return the outcome already wrapped as Result2.ApiFailure.
     */
    companion object {
        fun connectivity(): Result2.ApiFailure = Result2.ApiFailure(Connectivity)

        fun known(message: ErrorMessage): Result2.ApiFailure =
            Result2.ApiFailure(Known(message))

        fun unknown(): Result2.ApiFailure = Result2.ApiFailure(Unknown)
    }

    /**
     * Connectivity and Unknown use fixed resource messages, while Known carries the caller's
     * message.
     */
    data object Connectivity : ActionOutcome(ErrorMessage.CREATOR.fromResource(ErrorCode.CONNECTIVITY))

    data class Known(val errorMessage: ErrorMessage) : ActionOutcome(errorMessage)

    data object Unknown : ActionOutcome(ErrorMessage.CREATOR.fromResource(ErrorCode.UNKNOWN))
}
