/*
 * Models phone-number verification as a sealed set of states: Initial, NotVerified with the
 * entered number and hint, VerifyingCaptcha with a captcha and registered number, and Verifying
 * with an optional captcha. Each state overrides toString to list its fields, and the base-class
 * helpers answer by testing whether the current state is NotVerified.
 */
package editphonenumber

import captcha.Captcha

sealed class PhoneVerificationState {

    data object Initial : PhoneVerificationState() {
        override fun toString(): String {
            return "Init"
        }
    }

    data class NotVerified(
        val phoneNumber: String = "",
        val phoneNumberHint: String,
        val phoneNumberInvalid: Boolean = false,
    ) : PhoneVerificationState() {
        override fun toString(): String {
            // Labels the flag isPhoneNumberInvalid rather than by its field name.
            return "${NotVerified::class.java.simpleName}(phoneNumber=$phoneNumber, phoneNumberHint=$phoneNumberHint, isPhoneNumberInvalid=$phoneNumberInvalid)"
        }
    }

    fun isNotVerified() = this is NotVerified

    data class VerifyingCaptcha(
        val phoneNumber: String,
        val phoneNumberHint: String,
        val registeredNumber: String,
        val captcha: Captcha,
    ) : PhoneVerificationState() {
        override fun toString(): String {
            return "${VerifyingCaptcha::class.java.simpleName}(phoneNumber=$phoneNumber, phoneNumberHint=$phoneNumberHint, registeredNumber=$registeredNumber, captcha=$captcha)"
        }
    }

    data class Verifying(
        val phoneNumber: String,
        val phoneNumberHint: String,
        val captcha: Captcha?,
    ) : PhoneVerificationState() {
        override fun toString(): String {
            return "${Verifying::class.java.simpleName}(phoneNumber=$phoneNumber, phoneNumberHint=$phoneNumberHint, captcha=$captcha)"
        }
    }

    fun getHintOrEmpty() =
        when (this) {
            is NotVerified -> phoneNumberHint
            else -> ""
        }

    /**
     * Initial counts as started too, since only NotVerified returns false.
     */
    fun isVerificationStarted() = this !is NotVerified

    fun isPhoneNumberInvalid() = (this as? NotVerified)?.phoneNumberInvalid ?: false

    /**
     * Compares against the hint, not phoneNumber: hint "12" with input "13" gives true, while
     * blank input gives false.
     */
    fun isPhoneNumberChanged(newPhoneNumber: String) =
        this is NotVerified && newPhoneNumber.isNotBlank() &&
            phoneNumberHint != newPhoneNumber

}
