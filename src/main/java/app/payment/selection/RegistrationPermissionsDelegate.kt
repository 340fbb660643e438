/*
 * Runs the permissions step of a registration flow by reading and replacing a shared FlowState and
 * emitting one-off signals for errors, URLs and step completion. A collector started in init waits
 * for a Loading state aimed at Tab.PERMISSIONS, fetches the privacy policy URL and moves the state
 * to Ready with a Permissions step. The overrides then edit that Ready Permissions step.
 * setLoading, setChecked and the synchronous part of onClose throw IllegalStateException if it is
 * not current. onClose submits the consents, then either signals completion or restores the step
 * and shows an error.
 */
package app.payment.selection

import errors.ErrorCode
import text.ref.ErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import app.onboarding2.SuspendPairAction
import app.onboarding2.SuspendSaver
import registration.FormPhase as FlowState
import registration.OpenUrl
import registration.ShowError
import registration.StepIsCompleted
import registration.StepNavigateBack
import result.Result2

class RegistrationPermissionsDelegate(
    private val updatePermissionsAction: SuspendPairAction,
    private val getPrivacyPolicyAction: SuspendSaver,
    private val mutableState: MutableStateFlow<FlowState>,
    private val mutableSignaler: MutableSharedFlow<Any>,
    private val coroutineScope: CoroutineScope,
) : TransactionView {

    init {
        // Loads the privacy policy whenever the permissions step is being loaded.
        val eventFlow = mutableState.filterIsInstance<FlowState.Loading>()
        // A StateFlow skips values equal to the current one, so setting an identical Loading state
        // again does not trigger a second fetch.
        val permissionsFlow = eventFlow.filter { it.stepToLoad == Tab.PERMISSIONS }

        permissionsFlow.onEach {
            // onEach handles one state at a time, so later Loading values wait until this
            // suspending fetch returns.
            when (val privacyPolicyAction = getPrivacyPolicyAction.execute()) {
                is Result2.ApiSuccess -> {
                    mutableState.value = FlowState.Ready(
                        stepsOverview = it.stepsOverview,
                        step = FlowState.Ready.Permissions(
                            privacyPolicyUrl = privacyPolicyAction.value
                        )
                    )
                }

                is Result2.ApiFailure -> {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn("RegistrationPermissionsDelegate", "Cannot load GetPrivacyPolicyAction!", null)
                    }
                    // On failure the state stays Loading, and only the error signal reaches the
                    // UI.
                    mutableSignaler.emit(ShowError(errorMessage = privacyPolicyAction.value.message))
                }
            }
        }.launchIn(coroutineScope)
    }

    override fun showDescription(url: String) {
        // emit on a SharedFlow can suspend, so it runs in a launched coroutine because this
        // override is not a suspend function.
        coroutineScope.launch {
            mutableSignaler.emit(OpenUrl(url = url))
        }
    }

    override fun setLoading(loading: Boolean) {
        val currentState = (mutableState.value as? FlowState.Ready)?.takeIf { it.step is FlowState.Ready.Permissions }
        checkNotNull(currentState) { "Unexpected state $mutableState}" }
        val nonNullStep = currentState.step
        check(nonNullStep is FlowState.Ready.Permissions) { "Unexpected step: $nonNullStep" }

        // The passed flag is stored as isMarketingGranted, which onClose later sends as the
        // marketing consent.
        mutableState.value = currentState.copy(step = nonNullStep.copy(isMarketingGranted = loading))
    }

    override fun onRetry() {
        coroutineScope.launch {
            mutableSignaler.emit(StepNavigateBack(Tab.PERMISSIONS))
        }
    }

    override fun onClose() {
        val currentState = (mutableState.value as? FlowState.Ready)?.takeIf { it.step is FlowState.Ready.Permissions }
        checkNotNull(currentState) { "Unexpected state $mutableState}" }
        val nonNullModifiedStep = currentState.step
        check(nonNullModifiedStep is FlowState.Ready.Permissions) { "Unexpected step: $nonNullModifiedStep" }

        // The updating flag is set before the coroutine starts, so observers see it at once.
        mutableState.value = currentState.copy(
            step = nonNullModifiedStep.copy(
                isUpdatingPermissions = true
            )
        )
        coroutineScope.launch {
            // Null marks a category the overview disables. For example, with analytics disabled
            // and marketing enabled, the call becomes execute(null, isMarketingGranted), with
            // analytics passed first.
            val shouldEnableMarketingGranted = if (currentState.stepsOverview.isMarketingEnabled) {
                nonNullModifiedStep.isMarketingGranted
            } else null

            val shouldEnableAnalyticsGranted = if (currentState.stepsOverview.isAnalyticsEnabled) {
                nonNullModifiedStep.isAnalyticsGranted
            } else null

            when (val action = updatePermissionsAction.execute(shouldEnableAnalyticsGranted, shouldEnableMarketingGranted)) {
                is Result2.ApiSuccess -> mutableSignaler.emit(StepIsCompleted(Tab.PERMISSIONS))
                is Result2.ApiFailure -> {
                    // This restores from the snapshot taken before launch, so consent changes made
                    // during the request are lost.
                    mutableState.value = currentState.copy(step = nonNullModifiedStep.copy(isUpdatingPermissions = false))
                    mutableSignaler.emit(ShowError(errorMessage = ErrorMessage.fromErrorCode(ErrorCode.UPDATE_FAILED)))
                }
            }
        }
    }

    override fun setChecked(checked: Boolean) {
        val currentState = (mutableState.value as? FlowState.Ready)?.takeIf { it.step is FlowState.Ready.Permissions }
        checkNotNull(currentState) { "Unexpected state $mutableState}" }
        val nonNullModifiedState = currentState.step
        check(nonNullModifiedState is FlowState.Ready.Permissions) { "Unexpected step: $nonNullModifiedState" }

        // The checkbox value becomes the analytics consent that onClose sends.
        mutableState.value = currentState.copy(
            step = nonNullModifiedState.copy(isAnalyticsGranted = checked)
        )
    }
}
