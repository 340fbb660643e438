/*
 * Requests a phone verification code by submitting the number with an approval state that mirrors
 * the user's consent, then translates each failure of the submission into an Outcome. A successful
 * result passes through unchanged, so the caller receives the number the code was sent to.
 */
package app.verification

import app.di4.ConsentState
import errors.ErrorCode
import app.login.CaptchaVerifier
import app.login.CaptchaVerifier.ApprovalState
import app.login.CaptchaVerifier.SubmitResult
import text.ref.ErrorMessage
import result.mapFailure
import app.verification.PhoneVerificationResult.Outcome

internal class PhoneVerificationCodeRequester(
    private val requestPhoneVerificationCodeAction: CaptchaVerifier,
) : PhoneVerificationResult {
    /**
     * Being an expression, this when must cover every ConsentState, so a new consent value needs
     * its own branch here.
     */
    override suspend fun requestCode(phoneNumber: String, consent: ConsentState) =
        when (consent) {
            ConsentState.APPROVED -> {
                requestPhoneVerificationCodeAction.submitApproval(
                    number = phoneNumber,
                    approvalState = ApprovalState.APPROVED
                )
            }

            ConsentState.NOT_ASKED -> {
                requestPhoneVerificationCodeAction.submitApproval(
                    number = phoneNumber,
                    approvalState = ApprovalState.NOT_ASKED
                )
            }
        }.mapFailure { submitResult ->
            when (submitResult) {
                SubmitResult.PhoneNumberInvalid -> Outcome.PhoneNumberInvalid

                is SubmitResult.CaptchaRequired -> Outcome.CaptchaRequired(
                    phoneNumber = submitResult.phoneNumber,
                    captcha = submitResult.captcha
                )

                is SubmitResult.GenericError -> Outcome.GenericError(
                    error = ErrorMessage.fromResource(ErrorCode.GENERIC)
                )

                is SubmitResult.NoConnection -> Outcome.GenericError(
                    error = ErrorMessage.fromResource(ErrorCode.NO_CONNECTION)
                )

                // Unlike the other error cases, an interruption yields a GenericError with no
                // message, using the default null.
                SubmitResult.Interrupted -> Outcome.GenericError()
            }
        }
}
