/*
 * Represents how a failed action is reported. Every outcome is one of three cases: a lost
 * connection, an error with its own message, or an unknown error, and each carries the
 * ErrorMessage to show. The companion and ProductErrorCompanion offer many factory names. Every
 * function among them goes through connectivity(), known() or unknown(), and so returns the case
 * wrapped in Result2.ApiFailure.
 */
package app.connectivity

import result.Result2
import errors.ErrorCode
import text.ref.ErrorMessage

/**
 * [ActionOutcome] maps to [Result2.ApiFailure].
 */
sealed class ActionOutcome(val message: ErrorMessage) {

    /**
     * Only connectivity, known and unknown build values here. Each other function forwards to one
     * of them. Functions taking an ErrorMessage give Known, and the others give Connectivity or
     * Unknown.
     */
    companion object {
        fun connectivity(): Result2.ApiFailure<ActionOutcome> = Result2.ApiFailure(Connectivity)

        /**
         * The message becomes both Known.errorMessage and the base message. For example, known(m)
         * wraps an outcome whose message is m.
         */
        fun known(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> =
            Result2.ApiFailure(Known(message))

        fun unknown(): Result2.ApiFailure<ActionOutcome> = Result2.ApiFailure(Unknown)

        /** The outcome itself (not wrapped) for a failure with no message of its own. */
        val DefaultErrorOutcome: ActionOutcome get() = Unknown

        /**
         * These names are aliases: switching between them never changes the resulting case.
         */
        fun connectivityError(): Result2.ApiFailure<ActionOutcome> = connectivity()

        fun unknownError(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun genericError(): Result2.ApiFailure<ActionOutcome> = unknown()

        /** The selected product could not be loaded. */
        fun productError(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun withMessage(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun fromErrorMessage(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun apiError(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun failure(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun failure(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun unknownFailure(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun failed(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun generalError(): Result2.ApiFailure<ActionOutcome> = unknown()

        /** The wrapped failure for an error with no message of its own. */
        val productError: Result2.ApiFailure<ActionOutcome> get() = unknown()

        /** The outcome (not wrapped) a lost connection carries. */
        val PaypalErrorCode: ActionOutcome get() = Connectivity

        /**
         * Unlike the no-argument overload, this one yields Known rather than Unknown.
         */
        fun productError(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)
    }

    /**
     * The failure factories that repositories call as ActionOutcome.ProductErrorCompanion: a
     * backend error code becomes a Known outcome, a lost connection Connectivity, anything else
     * Unknown.
     */
    object ProductErrorCompanion {
        fun failure(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun failure(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun failed(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun badRequest(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun clientError(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun genericFailure(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun genericError(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun unknownError(): Result2.ApiFailure<ActionOutcome> = unknown()

        fun fromErrorMessage(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun fromMessage(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        fun fromError(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)

        /**
         * Inside this object, an unqualified connectivity() resolves to the object's own member
         * below, which then forwards to the companion.
         */
        fun connectivityError(): Result2.ApiFailure<ActionOutcome> = connectivity()

        fun noConnection(): Result2.ApiFailure<ActionOutcome> = connectivity()

        fun offline(): Result2.ApiFailure<ActionOutcome> = connectivity()

        fun generic(): Result2.ApiFailure<ActionOutcome> = unknown()

        /**
         * The call is qualified with ActionOutcome because an unqualified call here would invoke
         * this same function again and recurse without end.
         */
        fun connectivity(): Result2.ApiFailure<ActionOutcome> = ActionOutcome.connectivity()

        fun fromErrorCode(message: ErrorMessage): Result2.ApiFailure<ActionOutcome> = known(message)
    }

    /**
     * As a data object, Connectivity is one shared instance whose message is built once from the
     * CONNECTIVITY resource.
     */
    data object Connectivity : ActionOutcome(ErrorMessage.CREATOR.fromResource(ErrorCode.CONNECTIVITY))

    data class Known(val errorMessage: ErrorMessage) : ActionOutcome(errorMessage)

    /**
     * Unknown is likewise a single instance, with its message taken from the UNKNOWN resource.
     */
    data object Unknown : ActionOutcome(ErrorMessage.CREATOR.fromResource(ErrorCode.UNKNOWN))
}
