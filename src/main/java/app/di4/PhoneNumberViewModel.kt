/*
 * Drives the phone number screen as a small state machine held in one StateFlow: it starts in
 * LoadingUrls, the init block loads the legal links and moves to Idle, and a send goes Idle,
 * SendingNumber, then optionally VerifyingCaptcha and back to SendingNumber. The Boolean flows are
 * read off that state. One-off events (the code-sent number, errors, invalid number, links,
 * captchas) go out through separate shared flows. The consent chosen in sendUsDataTransfer is kept
 * in a field that requestCode reads later, including after a captcha round.
 */
package app.di4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.CodeVerifier
import app.verification.Modifier
import app.verification.PhoneVerificationResult
import captcha.Captcha
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import result.Result2
import text.ref.ErrorMessage
import java.util.Optional

/**
 * The phone number screen: loads the legal links, sends the number for an SMS code (solving a
 * captcha when the backend asks for one) and hands the number on to the PIN screen.
 */
internal class PhoneNumberViewModel(
    val environmentText: Optional<String>,
    private val getUrlsAction: Modifier,
    private val sendPhoneNumberAction: PhoneVerificationResult,
    private val sendCaptchaSolutionAction: CodeVerifier,
    private val protectedResourceHandler: Any?,
) : ViewModel() {

    /**
     * Starting with an empty number keeps errorFlow false until the links load and something is
     * typed.
     */
    private val state = MutableStateFlow<PhoneNumberState>(PhoneNumberState.LoadingUrls(number = "", pendingAction = null))
    private var consent = ConsentState.NOT_ASKED

    /**
     * A buffer of one lets emit and tryEmit go through while one value waits for a slow collector;
     * with no replay, a value sent while nobody collects is lost.
     */
    private val verifiedNumbers = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val errors = MutableSharedFlow<ErrorMessage>(extraBufferCapacity = 1)
    private val invalidNumbers = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val urls = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val captchas = MutableSharedFlow<Captcha>(extraBufferCapacity = 1)

    /** The number to verify with the SMS code, once the code was sent. */
    val tokenFlow: Flow<String> = verifiedNumbers

    /** Whether something is loading (links or the code request). */
    val urlsFlow: Flow<Boolean> = state
        .map { it is PhoneNumberState.LoadingUrls || it is PhoneNumberState.SendingNumber || it is PhoneNumberState.VerifyingCaptcha }
        .distinctUntilChanged()

    /** Whether the number can be edited. */
    val validatedFlow: Flow<Boolean> = state
        .map { it is PhoneNumberState.Idle || it is PhoneNumberState.LoadingUrls }
        .distinctUntilChanged()

    /** Whether the number can be submitted. */
    val errorFlow: Flow<Boolean> = state
        .map { it is PhoneNumberState.Idle && it.number.isNotBlank() }
        .distinctUntilChanged()

    /** Errors to show. */
    val captchaFlow: Flow<ErrorMessage> = errors

    /** Emits when the number was rejected as invalid. */
    val consentFlow: Flow<Unit> = invalidNumbers

    /** Links to open. */
    val submittedFlow: Flow<String> = urls

    /** Captchas to solve before the code is sent. */
    val phoneFlow: Flow<Captcha> = captchas

    init {
        viewModelScope.launch {
            // Any result other than ClientInfo leaves all three links null, so later link taps
            // emit the generic error instead of a link.
            val info = getUrlsAction.loadClientInfo() as? Modifier.State.ClientInfo
            // Read before the state is replaced, so a link tapped during loading can still be run
            // below.
            val loading = state.value as? PhoneNumberState.LoadingUrls
            state.value = PhoneNumberState.Idle(
                number = state.value.number,
                privacyPolicyUrl = info?.privacyPolicyUrl,
                termsOfServiceUrl = info?.termsOfServiceUrl,
                imprintUrl = info?.imprintUrl,
            )
            // The pending action calls openLink again, now in Idle. Only the last tap during
            // loading survives, because each tap replaces pendingAction.
            loading?.pendingAction?.invoke()
        }
    }

    fun onPhoneNumberChanged(number: String) {
        // Every state is copied with the new number, so edits made while sending or solving a
        // captcha are kept in the state the request returns to.
        state.value = when (val current = state.value) {
            is PhoneNumberState.Idle -> current.copy(number = number)
            is PhoneNumberState.LoadingUrls -> current.copy(number = number)
            is PhoneNumberState.SendingNumber -> current.copy(number = number)
            is PhoneNumberState.VerifyingCaptcha -> current.copy(number = number)
        }
    }

    fun onPrivacyPolicyClicked() = openLink { it.privacyPolicyUrl }

    fun onTermsOfServiceClicked() = openLink { it.termsOfServiceUrl }

    fun onImprintClicked() = openLink { it.imprintUrl }

    /** The submit tap itself; the number is sent by [sendUsDataTransfer] with the consent given. */
    fun onSubmitClicked() {
        // Clears any earlier answer before the next consent prompt.
        consent = ConsentState.NOT_ASKED
    }

    fun sendUsDataTransfer(consentState: ConsentState) {
        // Only Idle can send, so a second tap while a request or captcha is running does nothing.
        val idle = state.value as? PhoneNumberState.Idle ?: return
        consent = consentState
        state.value = PhoneNumberState.SendingNumber(idle.number, idle.privacyPolicyUrl, idle.termsOfServiceUrl, idle.imprintUrl)
        viewModelScope.launch { requestCode(idle.number) }
    }

    /** The captcha's answer, or null when it was cancelled or failed. */
    fun onCaptchaSolved(solution: String?) {
        // A late or repeated answer outside VerifyingCaptcha is ignored.
        val verifying = state.value as? PhoneNumberState.VerifyingCaptcha ?: return
        if (solution == null) {
            // A cancelled captcha returns to editing without showing an error.
            state.value = verifying.toIdle()
            return
        }
        viewModelScope.launch {
            when (val result = sendCaptchaSolutionAction.verifyCode(verifying.captcha.id, solution)) {
                CodeVerifier.VerifyResult.Success -> {
                    state.value = PhoneNumberState.SendingNumber(verifying.number, verifying.privacyPolicyUrl, verifying.termsOfServiceUrl, verifying.imprintUrl)
                    // Sends the number the backend returned with the captcha, not the typed one,
                    // using the consent kept from sendUsDataTransfer.
                    requestCode(verifying.registeredNumber)
                }
                is CodeVerifier.VerifyResult.Failure -> {
                    state.value = verifying.toIdle()
                    errors.emit(result.errorMessage ?: ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR))
                }
            }
        }
    }

    private suspend fun requestCode(number: String) {
        // The state is still SendingNumber here, since onPhoneNumberChanged keeps the type, so
        // sending.number holds the latest edits that idle restores.
        val sending = state.value as? PhoneNumberState.SendingNumber ?: return
        val idle = PhoneNumberState.Idle(sending.number, sending.privacyPolicyUrl, sending.termsOfServiceUrl, sending.imprintUrl)
        when (val result = sendPhoneNumberAction.requestCode(number, consent)) {
            is Result2.ApiSuccess -> {
                state.value = idle
                verifiedNumbers.emit(result.value)
            }
            is Result2.ApiFailure -> when (val outcome = result.error) {
                is PhoneVerificationResult.Outcome.CaptchaRequired -> {
                    // Keeps both the typed number, which the screen shows, and the backend's
                    // number, which the retry sends.
                    state.value = PhoneNumberState.VerifyingCaptcha(
                        sending.number, outcome.phoneNumber, sending.privacyPolicyUrl, sending.termsOfServiceUrl, sending.imprintUrl, outcome.captcha,
                    )
                    captchas.emit(outcome.captcha)
                }
                PhoneVerificationResult.Outcome.PhoneNumberInvalid -> {
                    state.value = idle
                    invalidNumbers.emit(Unit)
                }
                is PhoneVerificationResult.Outcome.GenericError -> {
                    state.value = idle
                    errors.emit(outcome.error ?: ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR))
                }
            }
        }
    }

    /**
     * Taps while sending or verifying are dropped. In Idle, a missing link shows the generic
     * error.
     */
    private fun openLink(url: (PhoneNumberState.Idle) -> String?) {
        when (val current = state.value) {
            is PhoneNumberState.LoadingUrls -> state.value = current.copy(pendingAction = { openLink(url) })
            is PhoneNumberState.Idle -> url(current)?.let { urls.tryEmit(it) }
                ?: errors.tryEmit(ErrorMessage.fromResource(ErrorCode.GENERIC_ERROR))
            else -> Unit
        }
    }

    /**
     * Drops the captcha and the backend's number and keeps the typed number and the links.
     */
    private fun PhoneNumberState.VerifyingCaptcha.toIdle() =
        PhoneNumberState.Idle(number, privacyPolicyUrl, termsOfServiceUrl, imprintUrl)
}
