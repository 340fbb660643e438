/*
 * Runs a phone-number change as a state machine. It loads the current number as a hint, submits a
 * new number to get a verification code and, if a captcha is demanded, sends the user to solve it
 * and then checks the answer. One MutableStateFlow holds the state. Each step reads it, requires a
 * particular subtype and throws through error() on any other. One-off outcomes go out through a
 * single shared event flow that is split by event type into three public flows. Callers must wait
 * for NotVerified before submitting a number, and for VerifyingCaptcha before submitting a captcha
 * solution.
 */
package editphonenumber

import androidx.lifecycle.viewModelScope
import app.login.CaptchaVerifier
import app.login.CaptchaVerifier.SubmitResult
import app.login.CodeVerifier
import app.retry.toLoggedState
import result.Result2
import di.component.toStateFlow
import errors.ErrorCode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import text.ref.ErrorMessage
import userprofile.GetPhoneNumberAction

class EditPhoneNumberViewModel(
    private val requestPhoneVerificationCodeAction: CaptchaVerifier,
    private val sendCaptchaSolutionAction: CodeVerifier,
    getPhoneNumberAction: GetPhoneNumberAction,
) : BaseEditPhoneNumberViewModel() {
        /**
         * Starts at Initial. Every transition below reads this value and replaces it, and the
         * suspending paths run in viewModelScope.
         */
        private val stateFlow: MutableStateFlow<PhoneVerificationState> =
            PhoneVerificationState.Initial.toLoggedState(
                viewModelScope,
                "EditPhoneNumber",
            )
        override val state: StateFlow<PhoneVerificationState> = stateFlow

        /**
         * Events go through one shared flow with no replay and no buffer. Navigation and success
         * events are held in channels until collected; other events emitted while nothing is
         * collecting are dropped.
         */
        private val eventChannel = MutableSharedFlow<Any>()
        /**
         * Only ErrorToast events reach this flow, and each is reduced to its ErrorMessage before
         * toStateFlow exposes it.
         */
        override val captchaSolutions = eventChannel.filterIsInstance<ErrorToast>().map { it.errorMessage }.toStateFlow(viewModelScope)
        /**
         * produceIn starts collecting when the view model is built. receiveAsFlow hands each
         * channel element to exactly one collector, so two collectors split the events between
         * them instead of both getting each one.
         */
        override val navigationEvents = eventChannel.filterIsInstance<Navigate>().map { it.captcha }
            .produceIn(viewModelScope).receiveAsFlow()
        override val verificationCodes = eventChannel.filterIsInstance<Success>().map { it.value }
            .produceIn(viewModelScope).receiveAsFlow()

        /**
         * Fetches the current number when the view model is built. On success, Initial becomes
         * NotVerified with that number as the hint. On failure, the state stays Initial and a
         * generic toast is emitted, so submitPhoneNumber throws for as long as the state remains
         * Initial.
         */
        init {
            viewModelScope.launch {
                when (val result = getPhoneNumberAction.execute()) {
                    is Result2.ApiSuccess ->
                        when (val state = stateFlow.value) {
                            is PhoneVerificationState.Initial -> stateFlow.value =
                                PhoneVerificationState.NotVerified(phoneNumberHint = result.value)
                            else -> error("Unexpected state: $state")
                        }
                    is Result2.ApiFailure ->
                        eventChannel.emit(ErrorToast(ErrorMessage(ErrorCode.GENERIC_ERROR)))
                }
            }
        }

        /**
         * The state is set to Verifying before the request is launched. A second call made before
         * the result comes back therefore fails the NotVerified check instead of sending a second
         * request.
         */
        override fun submitPhoneNumber(phoneNumber: String) {
            when (val state = stateFlow.value) {
                is PhoneVerificationState.NotVerified -> {
                    stateFlow.value =
                        PhoneVerificationState.Verifying(
                            phoneNumber = phoneNumber,
                            phoneNumberHint = state.phoneNumberHint,
                            captcha = null,
                        )
                    viewModelScope.launch {
                        requestVerificationCode(phoneNumber = phoneNumber, renderNumber = state.phoneNumberHint)
                    }
                }
                else -> error("Unexpected state: $state")
            }
        }

        /**
         * renderNumber is the hint taken from NotVerified, and every state built here carries it
         * forward. The state is checked again after the suspending call and must still be
         * Verifying.
         */
        private suspend fun requestVerificationCode(phoneNumber: String, renderNumber: String) {
            val result =
                requestPhoneVerificationCodeAction.submitApproval(
                    phoneNumber,
                    approvalState = CaptchaVerifier.ApprovalState.NOT_ASKED,
                )
            // On ApiSuccess only the Success event is emitted and the state stays Verifying. Every
            // failure branch replaces the state.
            when (val verifying = stateFlow.value) {
                is PhoneVerificationState.Verifying ->
                    when (result) {
                        is Result2.ApiSuccess -> eventChannel.emit(Success(result.value))
                        is Result2.ApiFailure -> when (val error = result.value) {
                            is SubmitResult.CaptchaRequired -> {
                                // registeredNumber comes from the CaptchaRequired error, not from
                                // the typed number. This is the value later emitted on captcha
                                // success.
                                stateFlow.value =
                                    PhoneVerificationState.VerifyingCaptcha(
                                        phoneNumber = phoneNumber,
                                        phoneNumberHint = renderNumber,
                                        registeredNumber = error.phoneNumber,
                                        captcha = error.captcha,
                                    )
                                // The state is replaced before Navigate is emitted. When the
                                // captcha screen opens and submits, submitCaptchaSolution already
                                // finds VerifyingCaptcha.
                                eventChannel.emit(Navigate(captcha = error.captcha))
                            }
                            is SubmitResult.PhoneNumberInvalid -> {
                                // Keeps the typed number and sets phoneNumberInvalid so the input
                                // can be flagged. No toast is emitted here.
                                stateFlow.value =
                                    PhoneVerificationState.NotVerified(
                                        phoneNumber = phoneNumber,
                                        phoneNumberHint = renderNumber,
                                        phoneNumberInvalid = true,
                                    )
                            }
                            is SubmitResult.Interrupted -> {
                                // An interrupted request returns to NotVerified without any toast.
                                stateFlow.value = PhoneVerificationState.NotVerified(phoneNumber, renderNumber)
                            }
                            is SubmitResult.GenericError -> {
                                // The toast is emitted first and the state is reset afterwards, so
                                // a collector of the toast can still see Verifying at that moment.
                                eventChannel.emit(ErrorToast(ErrorMessage(ErrorCode.GENERIC_ERROR)))
                                stateFlow.value = PhoneVerificationState.NotVerified(phoneNumber, renderNumber)
                            }
                            is SubmitResult.NoConnection -> {
                                eventChannel.emit(ErrorToast(ErrorMessage(ErrorCode.NO_CONNECTION)))
                                stateFlow.value = PhoneVerificationState.NotVerified(phoneNumber, renderNumber)
                            }
                        }
                    }
                else -> error("Unexpected state: $verifying")
            }
        }

        /**
         * A null solution means no captcha answer. The state then drops straight back to
         * NotVerified, keeping the typed number and the hint, and no request is made.
         */
        override fun submitCaptchaSolution(captchaSolution: String?) {
            val verifyingCaptcha = stateFlow.value

            when (verifyingCaptcha) {
                is PhoneVerificationState.VerifyingCaptcha -> {
                    if (captchaSolution != null) {
                        viewModelScope.launch {
                            val result =
                                sendCaptchaSolutionAction.verifyCode(
                                    verifyingCaptcha.captcha.id,
                                    captchaSolution,
                                )
                            // The state is read again after verifyCode returns. If it has moved
                            // away from VerifyingCaptcha, the code throws instead of emitting.
                            when (val stateAfterResult = stateFlow.value) {
                                is PhoneVerificationState.VerifyingCaptcha ->
                                    when (result) {
                                        is CodeVerifier.VerifyResult.Success ->
                                            eventChannel.emit(Success(stateAfterResult.registeredNumber))
                                        is CodeVerifier.VerifyResult.Failure -> {
                                            // Uses the failure's own message when one is present
                                            // and falls back to GENERIC_ERROR otherwise. For
                                            // example, a Failure whose errorMessage is null
                                            // produces the generic toast.
                                            eventChannel.emit(
                                                ErrorToast(
                                                    result.errorMessage ?: ErrorMessage(ErrorCode.GENERIC_ERROR),
                                                ),
                                            )
                                            // Returns to NotVerified with phoneNumberInvalid left
                                            // at its default, so the user can submit again through
                                            // submitPhoneNumber.
                                            stateFlow.value =
                                                PhoneVerificationState.NotVerified(
                                                    stateAfterResult.phoneNumber,
                                                    stateAfterResult.phoneNumberHint,
                                                )
                                        }
                                    }
                                else -> error("Unexpected state: $stateAfterResult")
                            }
                        }
                    } else {
                        stateFlow.value =
                            PhoneVerificationState.NotVerified(
                                phoneNumber = verifyingCaptcha.phoneNumber,
                                phoneNumberHint = verifyingCaptcha.phoneNumberHint,
                            )
                    }
                }
                else -> error("Unexpected state: $verifyingCaptcha")
            }
        }
    }
