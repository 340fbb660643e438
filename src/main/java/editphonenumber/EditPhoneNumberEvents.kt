package editphonenumber

import androidx.lifecycle.ViewModel
import captcha.Captcha
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage

/** What the edit-phone-number screen reads from its view model and asks of it. */
abstract class BaseEditPhoneNumberViewModel : ViewModel() {
    abstract val state: StateFlow<PhoneVerificationState>

    /** The error messages the screen shows. */
    abstract val captchaSolutions: Flow<ErrorMessage>

    /** A captcha the user has to solve before the code is sent. */
    abstract val navigationEvents: Flow<Captcha>

    /** The number a verification code was sent to. */
    abstract val verificationCodes: Flow<String>

    abstract fun submitPhoneNumber(phoneNumber: String)

    abstract fun submitCaptchaSolution(captchaSolution: String?)

    fun updatePhoneNumber(phoneNumber: String) = submitPhoneNumber(phoneNumber)

    fun onCaptchaSolution(captchaSolution: String?) = submitCaptchaSolution(captchaSolution)

    fun captchaRequests(): Flow<Captcha> = navigationEvents

    fun verificationTokens(): Flow<String> = verificationCodes
}

internal class ErrorToast(val errorMessage: ErrorMessage)

internal class Navigate(val captcha: Captcha)

internal class Success(val value: String)

/** The screen's taps: cancel, update with the typed number, and the top bar's back. */
sealed interface EditPhoneNumberEvent {
    data object SourceRequested : EditPhoneNumberEvent

    data class ConfirmRequested(val phoneNumber: String) : EditPhoneNumberEvent

    data object SubmitRequested : EditPhoneNumberEvent
}
