/*
 * Sends a captcha answer to the backend and turns the network outcome into a VerifyResult, so
 * callers get only success or a failure that carries a message and never the raw network result.
 */
package app.login

import app.api.ApiService
import app.api.firstErrorCode
import app.api.foldResult
import com.dormeria.lib.api.v1.models.ApiCaptchaRequest
import errors.ErrorCode
import text.ref.ErrorMessage

internal class CaptchaService(
    private val iokiService: ApiService,
) : CodeVerifier {
    override suspend fun verifyCode(captchaId: String, answer: String): CodeVerifier.VerifyResult {
        // An API error passes on the server's first error code, while connectivity and other
        // errors fall back to fixed resource messages.
        return iokiService.verifyCaptcha(captchaId, ApiCaptchaRequest(answer))
            .foldResult(
                onSuccess = {
                    CodeVerifier.VerifyResult.Success
                },
                onApiError = {
                    CodeVerifier.VerifyResult.Failure(it.firstErrorCode())
                },
                onConnectivityError = {
                    CodeVerifier.VerifyResult.Failure(ErrorMessage.fromResource(ErrorCode.NO_CONNECTION))
                },
                onGenericError = {
                    CodeVerifier.VerifyResult.Failure(ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR))
                },
            )
    }
}
