package app.verification

import app.message.ErrorMessage

data class UnknownErrorState(val error: ErrorMessage?) : Modifier.State {
    /**
     * Printed name is "UnknownError", not the class name.
     */
    override fun toString(): String {
        return "UnknownError(message=$error)"
    }
}
