/*
 * Drives a tab-based registration flow by writing FormPhase values into a shared state flow and
 * emitting one-off signals on a shared flow. When built, it starts a collector that loads the
 * steps overview whenever the phase is Init, then moves to Loading for the initial tab. Forward
 * and backward tab events read the current Ready phase and look up the neighbouring step in its
 * overview. They then switch to Loading for that step, keeping the same overview, and both
 * handlers require the phase to be Ready.
 */
package app.payment.selection

import app.onboarding2.StepsOverview
import app.onboarding2.SuspendSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import registration.FormPhase
import registration.ShowError
import registration.SignalStepBlocked
import registration.SignalStepComplete
import result.Result2

class PermissionFlowController(
    private val getRegistrationStepsOverviewAction: SuspendSyncer<StepsOverview>,
    private val mutableState: MutableStateFlow<FormPhase>,
    private val mutableSignaler: MutableSharedFlow<Any>,
    private val coroutineScope: CoroutineScope,
    initStep: Tab,
) : TabSelectionListener {

    init {
        coroutineScope.launch {
            // A StateFlow replays its current value, so a controller built while the phase is
            // already Init fetches at once, and every later return to Init fetches again.
            mutableState.filter { it is FormPhase.Init }.collect {
                // On failure the phase stays Init and only the error message is signalled.
                when (val action = getRegistrationStepsOverviewAction.execute()) {
                    is Result2.ApiFailure -> mutableSignaler.emit(ShowError(action.error.message))
                    is Result2.ApiSuccess -> {
                        mutableState.value = FormPhase.Loading(stepToLoad = initStep, stepsOverview = action.value)
                    }
                }
            }
        }
    }

    override fun selectTab(currentStep: Tab) {
        when (val state = mutableState.value) {
            is FormPhase.Ready -> {
                // Events for a tab that the Ready step does not apply to are ignored.
                if (state.step.appliesTo(currentStep)) {
                    val mayBeNextStep = state.stepsOverview.getNextStep(currentStep)

                    // The emit call suspends, so the completion signal is sent from a new
                    // coroutine, which keeps selectTab non-suspending.
                    if (mayBeNextStep == null) {
                        // current step is the last of our process and the user selected it -> we are done
                        coroutineScope.launch { mutableSignaler.emit(SignalStepComplete) }
                    } else {
                        // Only PAYMENTS and PERMISSIONS are accepted as forward targets, and any
                        // other next step throws.
                        when (mayBeNextStep) {
                            Tab.PAYMENTS -> this.mutableState.value = FormPhase.Loading(
                                stepToLoad = Tab.PAYMENTS,
                                stepsOverview = state.stepsOverview
                            )
                            Tab.PERMISSIONS -> this.mutableState.value = FormPhase.Loading(
                                stepToLoad = Tab.PERMISSIONS,
                                stepsOverview = state.stepsOverview
                            )
                            else -> error("Unexpected step: $mayBeNextStep")
                        }
                    }
                }
            }
            else -> {
                // When called outside Ready, this throws IllegalStateException straight to the
                // caller.
                error("Unexpected state: $state")
            }
        }
    }

    override fun onTabChanged(currentStep: Tab) {
        coroutineScope.launch {
            // The phase is read when the coroutine runs, not when onTabChanged is called, and
            // errors thrown here go to the scope rather than to the caller.
            when (val state = mutableState.value) {
                is FormPhase.Ready -> {
                    if (state.step.appliesTo(currentStep)) {
                        val mayBePreviousStep = state.stepsOverview.getPreviousStep(currentStep)
                        // With no previous step, the move back is refused with SignalStepBlocked.
                        if (mayBePreviousStep == null) {
                            mutableSignaler.emit(SignalStepBlocked)
                        } else {
                            // Backward moves accept only PAYMENTS and DETAILS.
                            when (mayBePreviousStep) {
                                Tab.PAYMENTS -> this@PermissionFlowController.mutableState.value = FormPhase.Loading(
                                    stepToLoad = Tab.PAYMENTS,
                                    stepsOverview = state.stepsOverview
                                )
                                Tab.DETAILS -> this@PermissionFlowController.mutableState.value = FormPhase.Loading(
                                    stepToLoad = Tab.DETAILS,
                                    stepsOverview = state.stepsOverview
                                )
                                else -> error("Unexpected step: $mayBePreviousStep")
                            }
                        }
                    }
                }
                else -> {
                    error("Unexpected state: $state")
                }
            }
        }
    }
}
