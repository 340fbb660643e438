package pincode

import captcha.Captcha
import text.ref.ErrorMessage

/** What the PIN screen shows: the typed code, what is in flight, the resend countdown and a captcha to solve. */
data class PinCodeState(
    val phoneNumber: String,
    val pinCode: String,
    val verifying: Boolean,
    val supportEmailLoading: Boolean,
    val requestingCode: Boolean,
    val captchaSubmitting: Boolean,
    val countdown: RequestCodeCountdown,
    val resendCounter: Int,
    val captcha: Captcha?,
)

/** The countdown until a new code may be requested. */
sealed interface RequestCodeCountdown {
    data class Counting(val seconds: Int) : RequestCodeCountdown
    data object Finished : RequestCodeCountdown
    /** No more codes may be requested. */
    data object Stopped : RequestCodeCountdown
}

/** One-off events of the PIN screen. */
data class ErrorEvent(val errorMessage: ErrorMessage)

data class SupportEmailEvent(val email: String)

data class CaptchaRequested(val captcha: Captcha)

/** The code was verified but the session could not be set up: the flow ends. */
data object FlowChange

/** The code was verified and the user is signed in: the screen closes. */
data object TextKt
