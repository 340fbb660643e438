/*
 * Models the email field as one of three states that all expose the four properties declared at
 * the end of the interface. Initializing holds fixed values, while Ready and Saving build their
 * helper text from allowBlank each time it is read.
 */
package account.email

import app.R
import text.ref.ErrorMessage

sealed interface EmailState {
    data object Initializing : EmailState {
        private const val HAS_CHANGES = false
        private const val ENABLED = true
        private const val EMPTY_EMAIL = ""
        /**
         * Built once when the object is first used, so every read of helperText returns this same
         * message.
         */
        private val HELPER_TEXT = ErrorMessage.CREATOR.fromResource(
            R.string.email_helper_text
        )
        override val email = EMPTY_EMAIL
        override val helperText = HELPER_TEXT
        override val isEnabled = ENABLED
        override val hasChanges = HAS_CHANGES
    }

    data class Ready(
        override val email: String,
        val previousEmail: String,
        val allowBlank: Boolean,
    ) : EmailState {
        override val isEnabled = false
        /**
         * A getter, so the message is rebuilt on each read; it passes the opposite of allowBlank.
         */
        override val helperText get() = MessageFactory.createStatusMessage(!allowBlank)

        // A changed address counts unless it is blank; with allowBlank there is always something to save
        override val hasChanges get() = previousEmail != email && email.isNotBlank() || allowBlank
    }

    /**
     * Carries no previousEmail, so no comparison of old and new addresses is possible in this
     * state.
     */
    data class Saving(
        override val email: String,
        val allowBlank: Boolean,
    ) : EmailState {
        override val isEnabled = true
        override val helperText get() = MessageFactory.createStatusMessage(!allowBlank)
        /**
         * Always false while saving, whatever email holds.
         */
        override val hasChanges = false
    }

    val email: String
    val helperText: ErrorMessage
    val isEnabled: Boolean
    val hasChanges: Boolean
}
