/*
 * The contract the PIN screen works against, as an abstract ViewModel. The screen collects these
 * flows for the countdown, input and loading flags, errors, captcha, pin changes, resend messages
 * and the success and close signals, and calls the remaining methods for the user's actions.
 */
package pincode

import androidx.lifecycle.ViewModel
import captcha.Captcha
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage

/** The PIN screen's view model as the screen reads it. */
abstract class RequestUserAuthenticationAction : ViewModel() {
    abstract fun getIndicatorFlow(): Flow<RequestCodeCountdown>
    abstract fun getInputEnabledFlow(): Flow<Boolean>
    abstract fun getLoadingFlow(): Flow<Boolean>
    abstract fun getErrorMessageFlow(): Flow<ErrorMessage>
    abstract fun getCaptchaStateFlow(): Flow<Captcha?>
    abstract fun getPinCodeChangeFlow(): Flow<String?>
    abstract fun getResendCodeFlow(): Flow<ErrorMessage>
    abstract fun getSuccessFlow(): Flow<Unit>
    abstract fun getCloseEventFlow(): Flow<Unit>
    abstract fun getResendEnabledFlow(): Flow<Boolean>
    abstract fun requestCode()
    abstract fun onPinCodeChanged(pinCode: String)
    abstract fun resendCode()
    abstract fun requestSupportEmail()
    /**
     * The captcha flow is nullable; these two methods are the screen's answers to a captcha that
     * the flow emitted.
     */
    abstract fun submitCaptchaSolution(solution: String)
    abstract fun clearCaptcha()
}
