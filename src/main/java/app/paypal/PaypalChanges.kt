package app.paypal

import androidx.fragment.app.FragmentActivity
import text.ref.ErrorMessage

/** What moves the PayPal store (PaypalFlow's reducer). */
sealed class PaypalStateChange {
    /** The screen asks to go on (started, resumed or retry). */
    class Input(val activity: FragmentActivity) : PaypalStateChange()
    class Checkout(val activity: FragmentActivity, val token: String) : PaypalStateChange()
    data object Reset : PaypalStateChange()
    class Success(val credentials: PaypalCredentials) : PaypalStateChange()
    data object Completed : PaypalStateChange()
    class Failure(val error: ErrorMessage) : PaypalStateChange()
}

/** What the PayPal store performs. */
internal interface PaypalAction

internal class PaypalSubmitAction(val activity: FragmentActivity) : PaypalAction
internal class PaypalLoadAction(val credentials: PaypalCredentials) : PaypalAction

/** The token and the credentials as the reducer reads them off a state. */
internal val PaypalState.token: String? get() = clientToken
internal val PaypalState.credentials: PaypalCredentials? get() = addPaypalMethodData

internal fun ErrorMessage.Companion.fromStringRes(resId: Int): ErrorMessage = ErrorMessage(resId)

/** The PayPal screen's texts. */
internal object TextId {
    val PaypalErrorCodeDefault = R.string.paypal_error_default
    val PaypalErrorNetwork = R.string.paypal_error_network
}

internal val PAYPAL_STARTING_TEXT = R.string.paypal_starting
internal val PAYPAL_COMPLETING_TEXT = R.string.paypal_completing

/** The screen pads for both system bars. */
internal val app.insets.FitConfig.Companion.SystemBars: app.insets.FitConfig get() = app.insets.FitConfig.TopBottom

/** Applies the fits set up on this fitter. */
internal fun app.insets.WindowInsetsFitter.applyFit() = applyInsets()
