/*
 * Declares submitting a phone number with an approval state, returning a Result2 whose
 * SubmitResult side covers a captcha challenge, interruption, no connection, an invalid number or
 * a generic error.
 */
package app.login

import captcha.Captcha
import result.Result2

interface CaptchaVerifier {
    suspend fun submitApproval(number: String, approvalState: ApprovalState): Result2<String, SubmitResult>

    enum class ApprovalState {
        APPROVED,
        NOT_ASKED,
        ;

        // APPROVED maps to true and NOT_ASKED to null, so false is never produced.
        fun toApprovalFlag() = when (this) {
            APPROVED -> true
            NOT_ASKED -> null
        }
    }

    sealed class SubmitResult {
        data class CaptchaRequired(val phoneNumber: String, val captcha: Captcha) : SubmitResult()
        data object Interrupted : SubmitResult()
        data object NoConnection : SubmitResult()
        data object PhoneNumberInvalid : SubmitResult()
        data object GenericError : SubmitResult()
    }
}
