/*
 * Runs the details step of a registration form. The form state lives in a shared
 * MutableStateFlow<FormPhase>, and one-off signals (errors, step completion, navigation) go out on
 * a MutableSharedFlow. On construction it collects the state through two filtering flows, so only
 * Loading phases for Tab.DETAILS trigger a fetch of initial data, which turns the state into Ready
 * with a Details step. Each MessageCenterView override copies the current Details step with one
 * field changed and writes it back through withDetailsStep. clearSelection validates the email and
 * submits, guarded by the signingUp flag.
 */
package app.payment.selection

import androidx.core.util.PatternsCompat
import app.onboarding2.RegistrationDetailsData
import app.onboarding2.RegistrationSubmitter
import app.onboarding2.SuspendFetcher
import errors.ErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import text.ref.ErrorMessage
import registration.ErrorSignal
import registration.FormPhase
import registration.NavigateSignal
import registration.StepIsCompleted
import result.Result2

internal class RegistrationViewModel(
    private val getRegistrationDetailsInitialDataAction: SuspendFetcher,
    private val signUpAction: RegistrationSubmitter,
    private val mutableState: MutableStateFlow<FormPhase>,
    private val mutableSignaler: MutableSharedFlow<Any>,
    private val coroutineScope: CoroutineScope
) : MessageCenterView {

    init {
        // Loads the initial details data whenever the details step starts loading
        coroutineScope.launch {
            // This collect suspends for as long as the state flow lives. Each matching Loading
            // value is handled to completion before the next one. Because a StateFlow conflates,
            // phases set during a slow fetch may never be seen.
            DetailsStepFlow(ValidStepFlow(mutableState)).collect(SignUpStateCollector())
        }
    }

    /**
     * Keeps the stepsOverview of the Loading value that triggered the fetch. On failure it only
     * emits an ErrorSignal, so the state stays Loading.
     */
    private inner class SignUpStateCollector : FlowCollector<FormPhase.Loading> {
        override suspend fun emit(value: FormPhase.Loading) {
            when (val result = getRegistrationDetailsInitialDataAction.execute()) {
                is Result2.ApiSuccess -> mutableState.value = FormPhase.Ready(value.stepsOverview, result.value.toDetailsState())
                is Result2.ApiFailure -> mutableSignaler.emit(ErrorSignal(result.error.message))
            }
        }
    }

    /**
     * A hand-written Flow that forwards only Loading phases. For example, a Ready value arriving
     * upstream is dropped and nothing reaches the downstream collector.
     */
    class ValidStepFlow(val upstream: Flow<FormPhase>) : Flow<FormPhase.Loading> {
        override suspend fun collect(collector: FlowCollector<FormPhase.Loading>) {
            upstream.collect(ValidStepFilter(collector))
        }

        class ValidStepFilter(val downstream: FlowCollector<FormPhase.Loading>) : FlowCollector<FormPhase> {
            override suspend fun emit(value: FormPhase) {
                if (value is FormPhase.Loading) downstream.emit(value)
            }
        }
    }

    /**
     * Narrows the Loading phases further to those whose stepToLoad is Tab.DETAILS. Loading for any
     * other tab passes silently.
     */
    class DetailsStepFlow(val upstream: Flow<FormPhase.Loading>) : Flow<FormPhase.Loading> {
        override suspend fun collect(collector: FlowCollector<FormPhase.Loading>) {
            upstream.collect(DetailsStepFilter(collector))
        }

        class DetailsStepFilter(val downstream: FlowCollector<FormPhase.Loading>) :
            FlowCollector<FormPhase.Loading> {
            override suspend fun emit(value: FormPhase.Loading) {
                if (value.stepToLoad == Tab.DETAILS) downstream.emit(value)
            }
        }
    }

    /**
     * Names and email are trimmed before sending. minimumAgeConfirmed is sent only when a
     * minimumAge exists, otherwise null, so a confirmation is not submitted where no age limit
     * applies.
     */
    private fun buildSignUpInput(step: FormPhase.Ready.Details) = RegistrationSubmitter.UserDetails(
        firstName = step.firstName.trim(),
        lastName = step.lastName.trim(),
        email = step.email.trim(),
        newsletters = step.isNewslettersActivated.isEnabled(),
        receipts = step.isReceiptsActivated.isEnabled(),
        minimumAgeConfirmed = if (step.minimumAge != null) step.minimumAgeConfirmed else null
    )

    /**
     * Success emits StepIsCompleted and leaves signingUp as it is. On failure, the flag is reset
     * on the step read from state at that moment, not on the passed step, so edits made during the
     * request are kept.
     */
    private fun submitSignUp(step: FormPhase.Ready.Details) {
        coroutineScope.launch {
            when (val result = signUpAction.submitDetails(buildSignUpInput(step))) {
                is Result2.ApiSuccess -> mutableSignaler.emit(StepIsCompleted(Tab.DETAILS))
                is Result2.ApiFailure -> {
                    // An intercepted submission fails without an ErrorSignal. Any other error
                    // shows its SubmitFailure text.
                    if (result.error != RegistrationSubmitter.SubmitResult.SubmitIntercepted) {
                        mutableSignaler.emit(ErrorSignal((result.error as RegistrationSubmitter.SubmitResult.SubmitFailure).text))
                    }
                    mutableState.withDetailsStep { currentStep ->
                        mutableState.value = copy(step = currentStep.copy(signingUp = false))
                    }
                }
            }
        }
    }

    /**
     * Null first and last names become empty strings, so the trimming and blank checks later never
     * meet null. Email is copied unchanged.
     */
    private fun RegistrationDetailsData.toDetailsState(): FormPhase.Ready.Details = FormPhase.Ready.Details(
        termsOfServiceUrl = termsOfServiceUrl,
        privacyPolicyUrl = privacyPolicyUrl,
        imprintUrl = imprintUrl,
        isReceiptsActivated = isReceiptsActivated,
        isNewslettersActivated = isNewslettersActivated,
        isEmailMandatory = isEmailMandatory,
        minimumAge = minimumAge,
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        email = email,
        isTermsConfirmed = isTermsConfirmed,
        minimumAgeConfirmed = minimumAgeConfirmed
    )

    /**
     * Toggles newsletters only when the option is present. A null value means the option is not
     * offered, and it stays null.
     */
    override fun setRefreshing(value: Boolean) = mutableState.withDetailsStep { step ->
        if (step.isNewslettersActivated != null) {
            mutableState.value = copy(step = step.copy(isNewslettersActivated = value))
        }
    }

    /**
     * Despite the name, this stores the value as the first name.
     */
    override fun showError(value: String) = mutableState.withDetailsStep { step ->
        mutableState.value = copy(step = step.copy(firstName = value))
    }

    /**
     * Stores the value as the email and clears the invalid-email flag, so the error goes away as
     * soon as the user edits.
     */
    override fun showTitle(value: String) = mutableState.withDetailsStep { step ->
        mutableState.value = copy(step = step.copy(email = value, invalidEmailOnSignUp = false))
    }

    /**
     * Same rule as newsletters: receipts change only when the option is non-null.
     */
    override fun setSelectAllChecked(value: Boolean) = mutableState.withDetailsStep { step ->
        if (step.isReceiptsActivated != null) {
            mutableState.value = copy(step = step.copy(isReceiptsActivated = value))
        }
    }

    override fun clearSelection() = mutableState.withDetailsStep { step ->
        when {
            // A blank email skips the format check. A non-blank one is trimmed before matching, so
            // surrounding spaces alone do not make it invalid.
            step.email.isNotBlank() && !PatternsCompat.EMAIL_ADDRESS.matcher(step.email.trim()).matches() -> {
                mutableState.value = copy(step = step.copy(invalidEmailOnSignUp = true))
            }
            // signingUp is set before the request is launched, so further calls while a submission
            // runs fall through this when and do nothing.
            !step.signingUp -> {
                mutableState.value = copy(step = step.copy(signingUp = true))
                submitSignUp(step)
            }
        }
    }

    /**
     * Stores whether the user confirmed the minimum age.
     */
    override fun setEnabled(value: Boolean) = mutableState.withDetailsStep { step ->
        mutableState.value = copy(step = step.copy(minimumAgeConfirmed = value))
    }

    /**
     * Stores whether the terms were confirmed.
     */
    override fun setVisible(value: Boolean) = mutableState.withDetailsStep { step ->
        mutableState.value = copy(step = step.copy(isTermsConfirmed = value))
    }

    /**
     * Despite the name, this stores the value as the last name.
     */
    override fun showMessage(value: String) = mutableState.withDetailsStep { step ->
        mutableState.value = copy(step = step.copy(lastName = value))
    }

    /**
     * Emitting on the shared flow suspends, hence the launch. A blank url yields a generic
     * unknown-error signal instead of navigation.
     */
    override fun navigateTo(url: String) {
        coroutineScope.launch {
            if (url.isBlank()) mutableSignaler.emit(
                ErrorSignal(ErrorMessage.CREATOR.fromResource(ErrorCode.UNKNOWN_ERROR))
            ) else mutableSignaler.emit(
                NavigateSignal(
                    url
                )
            )
        }
    }
}
