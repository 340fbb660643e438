/*
 * Runs the PIN-code screen for one phone number by keeping one observable state and one stream of
 * one-off events. Every user action copies the state with new flags, calls an injected action in
 * viewModelScope and may emit an event. UI-facing flows either map the state and drop repeats, or
 * filter events by type and map them. A successful code request or captcha solution increments
 * resendCounter and then starts a countdown that writes its ticks into the state. When the
 * countdown ends, the counter decides whether it ends as Finished or Stopped.
 */
package pincode

import androidx.lifecycle.viewModelScope
import app.auth3.CountdownAction
import app.auth3.RequestApiTokenAction
import app.login.CaptchaVerifier
import app.login.CodeVerifier
import app.retry.toLoggedState
import captcha.Captcha
import errors.ErrorCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import text.ref.ErrorMessage
import result.Result2
import support.SupportEmailSource

/**
 * The six constructor actions are only called from the override methods below, and each call runs
 * inside a viewModelScope coroutine, so results arrive after the method has returned.
 */
class PinCodeViewModel(
    private val phoneNumber: String,
    private val authenticateAction: RequestApiTokenAction,
    private val getSupportEmailAddressAction: SupportEmailSource,
    private val requestCodeAction: CaptchaVerifier,
    private val sendCaptchaSolutionAction: CodeVerifier,
    private val countdownAction: CountdownAction,
) : RequestUserAuthenticationAction() {

    /**
     * Starts counting from COUNTDOWN_TIME_IN_SECONDS with resendCounter 0, so the first successful
     * request moves the counter to 1. State is written with state.value = copy(...) in the actions
     * and with update in initiateCountdown.
     */
    private val state = PinCodeState(
        phoneNumber = phoneNumber,
        pinCode = "",
        verifying = false,
        supportEmailLoading = false,
        requestingCode = false,
        captchaSubmitting = false,
        countdown = RequestCodeCountdown.Counting(COUNTDOWN_TIME_IN_SECONDS),
        resendCounter = 0,
        captcha = null,
    ).toLoggedState(viewModelScope, "PinCode")
    /**
     * Has no replay and no buffer, so emit waits for the current subscribers and is lost when
     * nobody collects. A screen must subscribe before an event fires to see it.
     */
    private val events = MutableSharedFlow<Any>()

    /**
     * The mapped value can repeat across state changes, so distinctUntilChanged stops repeats. For
     * example, typing digits changes pinCode while this message stays the same, so nothing is
     * emitted again.
     */
    private val errorMessageFlow =
        state
            .let(::ErrorMessageFlow)
            .distinctUntilChanged()
    private val indicatorFlow =
        state
            .let(::IndicatorFlow)
            .distinctUntilChanged()
    private val loadingFlow =
        state
            .let(::LoadingFlow)
            .distinctUntilChanged()
    private val inputEnabledFlow =
        state
            .let(::InputEnabledFlow)
            .distinctUntilChanged()
    private val resendEnabledFlow =
        state
            .let(::ResendEnabledFlow)
            .distinctUntilChanged()
    /**
     * Each event flow is cold and subscribes to events on its own, so every collector gets its own
     * filtered copy of later emissions.
     */
    private val resendCodeFlow =
        events
            .let(::ResendCodeFlow)
            .let(::ErrorFlow)
    private val pinCodeChangeFlow =
        events
            .let(::SolutionFlow)
            .let(::PinCodeChangeFlow)
    private val successFlow =
        events
            .let(::SupportEmailFlow)
            .let(::SuccessFlow)
    private val captchaStateFlow =
        events
            .let(::CaptchaFlow)
            .let(::CaptchaStateFlow)
    private val closeEventFlow =
        events
            .let(::CloseEventFlow)
            .let(::NavigationFlow)

    override fun getIndicatorFlow(): Flow<RequestCodeCountdown> =
        indicatorFlow
    override fun getInputEnabledFlow(): Flow<Boolean> =
        inputEnabledFlow
    override fun getLoadingFlow(): Flow<Boolean> =
        loadingFlow
    override fun getErrorMessageFlow(): Flow<ErrorMessage> =
        errorMessageFlow
    override fun getCaptchaStateFlow(): Flow<Captcha?> =
        captchaStateFlow
    override fun getPinCodeChangeFlow(): Flow<String?> =
        pinCodeChangeFlow
    override fun getResendCodeFlow(): Flow<ErrorMessage> =
        resendCodeFlow
    override fun getSuccessFlow(): Flow<Unit> =
        successFlow
    override fun getCloseEventFlow(): Flow<Unit> =
        closeEventFlow
    override fun getResendEnabledFlow(): Flow<Boolean> =
        resendEnabledFlow

    /**
     * Sets requestingCode first so resendEnabledFlow turns false while the call runs. Every branch
     * below clears the flag again.
     */
    override fun requestCode() {
        viewModelScope.launch {
            state.value = state.value.copy(requestingCode = true)
            when (val response = requestCodeAction.submitApproval(phoneNumber, CaptchaVerifier.ApprovalState.NOT_ASKED)) {
                is Result2.ApiSuccess -> {
                    state.value = state.value.copy(
                        requestingCode = false,
                        resendCounter = state.value.resendCounter + 1,
                    )
                    // Runs in this same coroutine, so the launch stays suspended until the
                    // countdown stream completes.
                    initiateCountdown()
                }
                is Result2.ApiFailure -> when (val result = response.value) {
                    is CaptchaVerifier.SubmitResult.CaptchaRequired -> {
                        // Stores the captcha so submitCaptchaSolution can read its id later. The
                        // CaptchaRequested event is what feeds captchaStateFlow.
                        state.value = state.value.copy(requestingCode = false, captcha = result.captcha)
                        events.emit(CaptchaRequested(result.captcha))
                    }
                    CaptchaVerifier.SubmitResult.NoConnection -> {
                        state.value = state.value.copy(requestingCode = false)
                        events.emit(ErrorEvent(ErrorMessage.fromResource(ErrorCode.NO_CONNECTION)))
                    }
                    CaptchaVerifier.SubmitResult.GenericError -> {
                        state.value = state.value.copy(requestingCode = false)
                        events.emit(ErrorEvent(ErrorMessage.fromResource(ErrorCode.GENERIC)))
                    }
                    // These two results only clear the flag and emit no event, so the screen shows
                    // no message for them.
                    CaptchaVerifier.SubmitResult.PhoneNumberInvalid,
                    CaptchaVerifier.SubmitResult.Interrupted,
                    -> {
                        state.value = state.value.copy(requestingCode = false)
                    }
                }
            }
        }
    }

    /**
     * The pin is stored on every change, but a request is sent only when the length is exactly 6.
     * Shorter and longer strings are just stored.
     */
    override fun onPinCodeChanged(pinCode: String) {
        state.value = state.value.copy(pinCode = pinCode)
        // Verification starts as soon as all six digits are entered
        if (pinCode.length == 6) {
            // Setting verifying makes loadingFlow true and inputEnabledFlow false until it is
            // cleared below.
            state.value = state.value.copy(verifying = true)
            viewModelScope.launch {
                when (val result = authenticateAction.requestApiToken(phoneNumber, pinCode)) {
                    RequestApiTokenAction.RequestApiTokenResult.ConnectivityError -> events.emit(ErrorEvent(ErrorMessage.fromResource(ErrorCode.NO_CONNECTION)))
                    RequestApiTokenAction.RequestApiTokenResult.PhoneNumberTaken -> events.emit(ErrorEvent(ErrorMessage.fromResource(PinCodeError.PHONE_NUMBER_TAKEN)))
                    // Both account statuses emit the same TextKt event, which closeEventFlow turns
                    // into Unit.
                    RequestApiTokenAction.RequestApiTokenResult.AccountStatus.NotRegistered,
                    RequestApiTokenAction.RequestApiTokenResult.AccountStatus.AllClear,
                    -> events.emit(TextKt)
                    is RequestApiTokenAction.RequestApiTokenResult.UnknownError -> {
                        // Falls back to the generic message when the result carries none. It then
                        // emits FlowChange, which successFlow maps to Unit.
                        events.emit(ErrorEvent(result.message ?: ErrorMessage.fromResource(ErrorCode.GENERIC)))
                        events.emit(FlowChange)
                    }
                }
                // Runs after every branch of the when, so verifying is cleared whatever the result
                // was.
                state.value = state.value.copy(verifying = false)
            }
        }
    }

    override fun resendCode() {
        // The counter is bumped before the countdown starts, so the Finished check at the end of
        // this countdown already counts this resend.
        state.value = state.value.copy(resendCounter = state.value.resendCounter + 1)

        viewModelScope.launch {
            initiateCountdown()
        }
    }

    override fun requestSupportEmail() {
        // While this is true, resendEnabledFlow is false.
        state.value = state.value.copy(supportEmailLoading = true)
        viewModelScope.launch {
            when (val request = getSupportEmailAddressAction.fetchSupportEmail()) {
                SupportEmailSource.SupportEmailResult.ConnectivityError -> events.emit(ErrorEvent(ErrorMessage.fromResource(ErrorCode.NO_CONNECTION)))
                SupportEmailSource.SupportEmailResult.Failure -> events.emit(ErrorEvent(ErrorMessage.fromResource(ErrorCode.GENERIC)))
                is SupportEmailSource.SupportEmailResult.Success -> events.emit(SupportEmailEvent(request.email))
            }
            state.value = state.value.copy(supportEmailLoading = false)
        }
    }

    /**
     * Requires a captcha from an earlier CaptchaRequired result. Otherwise it throws
     * IllegalArgumentException with the whole state in the message.
     */
    override fun submitCaptchaSolution(solution: String) {
        val captchaState = state.value.captcha
        if (captchaState == null) {
            throw IllegalArgumentException("Captcha in state (${state.value}) is null but shouldn't be!")
        }
        // The id was read into captchaState first, because clearing the captcha here would lose
        // it. After this, a second call throws until a new captcha is stored.
        state.value = state.value.copy(captchaSubmitting = true, captcha = null)
        viewModelScope.launch {
            when (val result = sendCaptchaSolutionAction.verifyCode(captchaState.id, solution)) {
                CodeVerifier.VerifyResult.Success -> {
                    state.value = state.value.copy(
                        captchaSubmitting = false,
                        resendCounter = state.value.resendCounter + 1
                    )
                    // As in requestCode, this coroutine stays suspended for the length of the
                    // countdown.
                    initiateCountdown()
                }
                is CodeVerifier.VerifyResult.Failure -> {
                    // The captcha stays null after a failure, so another submission needs a new
                    // captcha from requestCode.
                    events.emit(ErrorEvent(result.errorMessage ?: ErrorMessage.fromResource(ErrorCode.GENERIC)))
                    state.value = state.value.copy(captchaSubmitting = false)
                }
            }
        }
    }

    override fun clearCaptcha() {
        // Changes only the state. captchaStateFlow is built from events, so clearing here emits
        // nothing on it.
        state.value = state.value.copy(captcha = null)
    }

    /**
     * Collects the countdown stream until it completes and maps each Tick to Counting with the
     * seconds left. The Finished branch chooses by counter: with MAX_RESEND_COUNT 3, a counter of
     * 3 gives Finished and a counter of 4 gives Stopped.
     */
    private suspend fun initiateCountdown() {
        countdownAction
            .start(COUNTDOWN_TIME_IN_SECONDS)
            .collect { event ->
                when (event) {
                    is CountdownAction.Event.Tick ->
                        state.update { it.copy(countdown = RequestCodeCountdown.Counting(event.seconds)) }
                    is CountdownAction.Event.Finished ->
                        state.update {
                            it.copy(
                                countdown = if (state.value.resendCounter <= MAX_RESEND_COUNT) {
                                    RequestCodeCountdown.Finished
                                } else {
                                    RequestCodeCountdown.Stopped
                                },
                            )
                        }
                }
            }
    }

    // #Transformer Classes
    private class PinCodeChangeFlow(
        val upstream: Flow<SupportEmailEvent>,
    ) : Flow<String?> {
        /**
         * Each transformer implements Flow directly and repeats the same steps for every
         * collector. This one maps a SupportEmailEvent to its email string.
         */
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream
                .map { it.email }
                .collect { collector.emit(it) }
        }
    }

    private class ResendCodeFlow(
        val upstream: Flow<Any>,
    ) : Flow<ErrorEvent> {
        /**
         * Keeps only ErrorEvent values. ErrorFlow then takes out their messages.
         */
        override suspend fun collect(collector: FlowCollector<ErrorEvent>) {
            upstream
                .filterIsInstance<ErrorEvent>()
                .collect { collector.emit(it) }
        }
    }

    private class SuccessFlow(
        val upstream: Flow<FlowChange>,
    ) : Flow<Unit> {
        /**
         * Turns each FlowChange into Unit, so subscribers learn only that the event happened.
         */
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream
                .map { Unit }
                .collect { collector.emit(it) }
        }
    }

    private class CloseEventFlow(
        val upstream: Flow<Any>,
    ) : Flow<TextKt> {
        override suspend fun collect(collector: FlowCollector<TextKt>) {
            upstream
                .filterIsInstance<TextKt>()
                .collect { collector.emit(it) }
        }
    }

    private class ErrorFlow(
        val upstream: Flow<ErrorEvent>,
    ) : Flow<ErrorMessage> {
        /**
         * Passes on each error message as it is, so the same message twice is delivered twice.
         */
        override suspend fun collect(collector: FlowCollector<ErrorMessage>) {
            upstream
                .map { it.errorMessage }
                .collect { collector.emit(it) }
        }
    }

    private class NavigationFlow(
        val upstream: Flow<TextKt>,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream
                .map { Unit }
                .collect { collector.emit(it) }
        }
    }

    private class CaptchaFlow(
        val upstream: Flow<Any>,
    ) : Flow<CaptchaRequested> {
        /**
         * Keeps only CaptchaRequested, which CaptchaStateFlow then maps to its captcha.
         */
        override suspend fun collect(collector: FlowCollector<CaptchaRequested>) {
            upstream
                .filterIsInstance<CaptchaRequested>()
                .collect { collector.emit(it) }
        }
    }

    private class SolutionFlow(
        val upstream: Flow<Any>,
    ) : Flow<SupportEmailEvent> {
        override suspend fun collect(collector: FlowCollector<SupportEmailEvent>) {
            upstream
                .filterIsInstance<SupportEmailEvent>()
                .collect { collector.emit(it) }
        }
    }

    private class SupportEmailFlow(
        val upstream: Flow<Any>,
    ) : Flow<FlowChange> {
        override suspend fun collect(collector: FlowCollector<FlowChange>) {
            upstream
                .filterIsInstance<FlowChange>()
                .collect { collector.emit(it) }
        }
    }

    private class CaptchaStateFlow(
        val upstream: Flow<CaptchaRequested>,
    ) : Flow<Captcha?> {
        override suspend fun collect(collector: FlowCollector<Captcha?>) {
            upstream
                .map { it.captcha }
                .collect { collector.emit(it) }
        }
    }

    private class ErrorMessageFlow(
        val upstream: Flow<PinCodeState>,
    ) : Flow<ErrorMessage> {
        override suspend fun collect(collector: FlowCollector<ErrorMessage>) {
            upstream
                .map {
                    when {
                        it.verifying -> ErrorMessage.fromResource(PinCodeError.VERIFICATION_FAILED)
                        it.captchaSubmitting -> ErrorMessage.fromResource(ErrorCode.CAPTCHA_INVALID)
                        else -> ErrorMessage.NONE
                    }
                }
                .collect { collector.emit(it) }
        }
    }

    private class IndicatorFlow(
        val upstream: Flow<PinCodeState>,
    ) : Flow<RequestCodeCountdown> {
        override suspend fun collect(collector: FlowCollector<RequestCodeCountdown>) {
            upstream
                .map { it.countdown }
                .collect { collector.emit(it) }
        }
    }

    private class LoadingFlow(
        val upstream: Flow<PinCodeState>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // True while a PIN check or a captcha submission runs. InputEnabledFlow is the exact
            // opposite of this value.
            upstream
                .map { it.verifying || it.captchaSubmitting }
                .collect { collector.emit(it) }
        }
    }

    private class InputEnabledFlow(
        val upstream: Flow<PinCodeState>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream
                .map { !it.verifying && !it.captchaSubmitting }
                .collect { collector.emit(it) }
        }
    }

    private class ResendEnabledFlow(
        val upstream: Flow<PinCodeState>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // True only when neither a support email lookup nor a code request is in flight.
            upstream
                .map { !it.supportEmailLoading && !it.requestingCode }
                .collect { collector.emit(it) }
        }
    }

    companion object {
        /**
         * The Finished branch compares with <=, so resend is offered again until the counter goes
         * above 3.
         */
        private const val MAX_RESEND_COUNT = 3
        /**
         * Used both for the starting state and for every countdown start.
         */
        private const val COUNTDOWN_TIME_IN_SECONDS = 15
    }
}
