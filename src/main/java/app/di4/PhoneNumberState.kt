/*
 * Models the phone-number screen as a sealed set of four states, each exposing the entered number;
 * all but LoadingUrls also carry nullable privacy policy, terms of service and imprint URLs.
 */
package app.di4

import captcha.Captcha

internal sealed interface PhoneNumberState {
    val number: String

    data class Idle(
        override val number: String,
        val privacyPolicyUrl: String?,
        val termsOfServiceUrl: String?,
        val imprintUrl: String?
    ) : PhoneNumberState

    /**
     * The only state without URLs; its pendingAction may be null.
     */
    data class LoadingUrls(
        override val number: String,
        val pendingAction: (() -> Unit)?
    ) : PhoneNumberState

    data class SendingNumber(
        override val number: String,
        val privacyPolicyUrl: String?,
        val termsOfServiceUrl: String?,
        val imprintUrl: String?,
    ) : PhoneNumberState

    data class VerifyingCaptcha(
        override val number: String,
        val registeredNumber: String,
        val privacyPolicyUrl: String?,
        val termsOfServiceUrl: String?,
        val imprintUrl: String?,
        val captcha: Captcha
    ) : PhoneNumberState
}
