package tos

import app.destination.AuthenticationDestination
import app.navigation.extensions.Navigator
import text.ref.ErrorMessage
import errors.ErrorCode

/**
 * Enabled shows the terms update error and sends the user to authentication; Disabled does nothing
 * for both.
 */
sealed class TosMessageState {

    abstract fun display(showMessage: (ErrorMessage) -> Unit)
    abstract fun navigate(navigator: Navigator)

    /** [navigate], under the name the activity calls it by. */
    fun handle(navigator: Navigator) = navigate(navigator)

    /** [display], under the name the activity calls it by. */
    fun showMessage(showMessage: (ErrorMessage) -> Unit) = display(showMessage)

    data object Enabled : TosMessageState() {
        override fun display(showMessage: (ErrorMessage) -> Unit) {
            showMessage(ErrorMessage.fromCode(ErrorCode.TERMS_OF_SERVICE_UPDATE))
        }
        override fun navigate(navigator: Navigator) {
            navigator.navigate(AuthenticationDestination)
        }
    }
    data object Disabled : TosMessageState() {
        override fun display(showMessage: (ErrorMessage) -> Unit) = Unit
        override fun navigate(navigator: Navigator) = Unit
    }

    companion object {
        /** For a screen that declares the unauthorized flag: the user is told and sent to log in. */
        val Active: TosMessageState get() = Enabled

        val Inactive: TosMessageState get() = Disabled
    }
}
