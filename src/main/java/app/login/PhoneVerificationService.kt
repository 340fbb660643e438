/*
 * Asks the backend to send a phone verification code and works out what the user must do next.
 * submitApproval first normalizes the number using the SIM-based country code.
 * requestVerificationCode then calls the API. On success, any client challenge is solved first,
 * and buildResult looks at the captcha only once the challenge is approved. The outcome is a
 * success holding the phone number when no captcha is asked for; otherwise it is a failure that is
 * either an error or CaptchaRequired with a question, an image, or both. Any image is downloaded
 * before the method returns.
 */
package app.login

import okio.ByteString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ApiService
import app.api.NetworkResult
import app.api.foldResult
import app.api.logFailure
import captcha.Captcha
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationRequest
import com.dormeria.lib.api.v1.models.ApiPhoneVerificationResponse
import logging.logError
import logging.logWarning
import result.Result2
import result.ResultFactory
import okhttp3.Request
import okhttp3.OkHttpClient
import java.net.URL

/**
 * okHttpClient defaults to a new OkHttpClient and is used only to download captcha images.
 */
internal class PhoneVerificationService(
    private val iokiService: ApiService,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val countries: CountryCodeProvider,
    private val solveClientChallengeAction: ClientChallengeSource,
    private val okHttpClient: OkHttpClient = OkHttpClient(),
) : CaptchaVerifier {
    /**
     * Returns PhoneNumberInvalid at once when the formatter gives null, so no request is sent for
     * a number it cannot format.
     */
    override suspend fun submitApproval(phoneNumber: String, approvalState: CaptchaVerifier.ApprovalState): Result2<String, CaptchaVerifier.SubmitResult> {
        val normalizedPhoneNumber = phoneNumberFormatter.formatPhoneNumber(phoneNumber, countries.getCountryCode())
            ?: return ResultFactory.failure(CaptchaVerifier.SubmitResult.PhoneNumberInvalid)

        return requestVerificationCode(phoneNumber = normalizedPhoneNumber, approvalState = approvalState)
    }

    private suspend fun requestVerificationCode(
        phoneNumber: String,
        approvalState: CaptchaVerifier.ApprovalState,
    ): Result2<String, CaptchaVerifier.SubmitResult> {
        val result = iokiService.verifyPhone(ApiPhoneVerificationRequest(phoneNumber, approvalState.toApprovalFlag()))
        // Success is handled here because it may need a challenge solved first; every other
        // outcome goes through foldResult.
        return when (result) {
            is NetworkResult.Success -> { // a successful response may carry a client challenge to solve first
                val clientChallenge = result.data.clientChallenge
                // A failed challenge ends the request as GenericError, and the captcha data in the
                // response is never read.
                when (solveClientChallenge(clientChallenge, solveClientChallengeAction)) {
                    ClientChallengeSource.ChallengeResult.ChallengeFailed -> ResultFactory.failure(CaptchaVerifier.SubmitResult.GenericError)
                    ClientChallengeSource.ChallengeResult.ChallengeApproved -> buildResult(result.data)
                }
            }

            else -> result.foldResult(
                onSuccess = {
                    ResultFactory.failure(CaptchaVerifier.SubmitResult.GenericError)
                },
                onApiError = {
                    logFailure(it) { "error on requesting phone verification code" }
                    ResultFactory.failure(CaptchaVerifier.SubmitResult.GenericError)
                },
                onConnectivityError = {
                    it.error.logWarning()
                    ResultFactory.failure(CaptchaVerifier.SubmitResult.NoConnection)
                },
                onGenericError = {
                    it.error.logError()
                    ResultFactory.failure(CaptchaVerifier.SubmitResult.GenericError)
                },
            ) {
                // The trailing lambda logs the same way as an API error and reports the outcome to
                // the caller as Interrupted.
                logFailure(it) { "error on requesting phone verification code" }
                ResultFactory.failure(CaptchaVerifier.SubmitResult.Interrupted)
            }
        }
    }

    /**
     * A null challenge counts as approved, so responses without a challenge go straight on. The
     * inner return leaves the function with whatever action.solve returns.
     */
    private suspend fun solveClientChallenge(clientChallenge: ApiPhoneVerificationResponse.ClientChallenge?, action: ClientChallengeSource): ClientChallengeSource.ChallengeResult {
        return clientChallenge?.let { challenge ->
            return action.solve(
                challengeId = challenge.id,
                challenge = challenge.challenge,
            )
        } ?: ClientChallengeSource.ChallengeResult.ChallengeApproved
    }

    private suspend fun buildResult(verificationResponse: ApiPhoneVerificationResponse): Result2<String, CaptchaVerifier.SubmitResult> {
        val captcha = verificationResponse.captcha
        val imageUrl = captcha?.imageUrl
        val questionPrompt = captcha?.questionPrompt
        // A required captcha is returned on the failure side of Result2, so only a response with
        // no captcha is a success. An image is checked before the question, so a captcha with both
        // reaches buildCaptchaResult and becomes ImageQuestion.
        return when {
            captcha == null -> {
                ResultFactory.success(verificationResponse.phoneNumber)
            }

            imageUrl != null -> {
                buildCaptchaResult(captcha, verificationResponse.phoneNumber, imageUrl, questionPrompt)
            }

            // A question with no image becomes a Question captcha, and no download is needed.
            questionPrompt != null -> {
                ResultFactory.failure(
                    CaptchaVerifier.SubmitResult.CaptchaRequired(
                        phoneNumber = verificationResponse.phoneNumber,
                        captcha = Captcha.Question(
                            id = captcha.id,
                            question = questionPrompt,
                        ),
                    ),
                )
            }

            else -> {
                // A captcha that has neither an image nor a question cannot be shown, so the whole
                // response is logged and the user gets GenericError.
                logging.logError(verificationResponse) { "Unsupported captcha. Captcha is not null, but does not include 'image' nor 'question'!User can't sign in. Backend should roll back until we support it" }
                ResultFactory.failure(CaptchaVerifier.SubmitResult.GenericError)
            }
        }
    }

    private suspend fun buildCaptchaResult(
        captcha: ApiPhoneVerificationResponse.Captcha,
        phoneNumber: String,
        imageUrl: String,
        questionPrompt: String?,
    ): Result2<String, CaptchaVerifier.SubmitResult> {

        // A null here, from an exception or a missing body, fails the submission with GenericError
        // rather than showing a captcha without its image.
        val imageBytes = downloadCaptchaImage(imageUrl)
        return if (imageBytes == null) {
            logging.logWarning(captcha) { "Couldn't download captcha image" }
            ResultFactory.failure(CaptchaVerifier.SubmitResult.GenericError)
        } else if (questionPrompt == null) {
            // Captcha Image Without Prompt
            ResultFactory.failure(
                CaptchaVerifier.SubmitResult.CaptchaRequired(
                    phoneNumber = phoneNumber,
                    captcha = Captcha.Image(captcha.id, imageBytes),
                ),
            )
        } else {
            ResultFactory.failure(
                CaptchaVerifier.SubmitResult.CaptchaRequired(
                    phoneNumber = phoneNumber,
                    captcha = Captcha.ImageQuestion(captcha.id, imageBytes, questionPrompt),
                ),
            )
        }
    }

    private suspend fun downloadCaptchaImage(imageUrl: String): ByteString? {
        // The blocking execute call runs on Dispatchers.IO. Any exception, including a malformed
        // URL, is logged and turned into null.
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder()
                    .url(URL(imageUrl))
                    .get()
                    .build()
                okHttpClient.newCall(request).execute().body?.byteString()
            } catch (e: Exception) {
                logging.logWarning(this, e) { "Can't download captcha image" }
                null
            }
        }
    }
}
