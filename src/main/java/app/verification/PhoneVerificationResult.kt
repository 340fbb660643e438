package app.verification

import app.di4.ConsentState
import text.ref.ErrorMessage
import result.Result2
import captcha.Captcha

interface PhoneVerificationResult {
    /**
     * The number the code was sent to on success; otherwise one Outcome describing why no code was sent.
     */
    suspend fun requestCode(
        phoneNumber: String,
        consent: ConsentState
    ): Result2<String, Outcome>

    sealed interface Outcome {
        // The code needs a solved captcha before it can be sent for this number.
        data class CaptchaRequired(
            val phoneNumber: String,
            val captcha: Captcha
        ) : Outcome

        data object PhoneNumberInvalid : Outcome

        // A null error means no specific message is available.
        data class GenericError(val error: ErrorMessage? = null) : Outcome {
            override fun toString(): String {
                return "Generic(message=$error)"
            }
        }
    }
}
