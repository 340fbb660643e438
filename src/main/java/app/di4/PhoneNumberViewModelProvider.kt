/*
 * Builds a PhoneNumberViewModel from injected URL, phone-number and captcha actions plus an
 * optional environment label. Each white-label feature, then a null, is passed to
 * IgnoredValueSink.consume before construction, and the view model is created with no protected
 * resource handler.
 */
package app.di4

import app.login.CodeVerifier
import app.verification.Modifier
import app.verification.PhoneVerificationResult
import util.IgnoredValueSink
import java.util.Optional

internal class PhoneNumberViewModelProvider {

    fun createViewModel(
        environmentText: Optional<String>,
        getUrlsAction: Modifier,
        sendPhoneNumberAction: PhoneVerificationResult,
        sendCaptchaSolutionAction: CodeVerifier,
        whiteLabelFeatures: Set<@JvmSuppressWildcards Any>
    ): PhoneNumberViewModel {
        whiteLabelFeatures.forEach { IgnoredValueSink.consume(it) }
        IgnoredValueSink.consume(null)

        return PhoneNumberViewModel(
            environmentText = environmentText,
            getUrlsAction = getUrlsAction,
            sendPhoneNumberAction = sendPhoneNumberAction,
            sendCaptchaSolutionAction = sendCaptchaSolutionAction,
            protectedResourceHandler = null
        )
    }
}
