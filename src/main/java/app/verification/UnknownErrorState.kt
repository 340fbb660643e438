/*
 * A Modifier.State for a failed load, holding an optional error message.
 */
package app.verification

import text.ref.ErrorMessage

data class UnknownErrorState(val error: ErrorMessage?) : Modifier.State {
    override fun toString(): String {
        return "UnknownError(message=$error)"
    }
}
