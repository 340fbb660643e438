/*
 * Drives PermissionFlowController by hand with a stubbed overview loader. Each test writes into
 * the shared state flow the form phase that the details or consent delegate would write, calls one
 * navigation method, and then reads back the next Loading phase or the signals the flow replays.
 * The scope runs on Dispatchers.Unconfined and the stub returns at once, so the overview is loaded
 * before the constructor returns and no waiting is needed between steps.
 */
package app.payment.selection

import app.connectivity.ActionOutcome
import app.onboarding2.StepsOverview
import app.onboarding2.SuspendSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import registration.FormPhase
import registration.ShowError
import registration.SignalStepBlocked
import registration.SignalStepComplete
import result.Result2
import text.ref.ErrorMessage

/**
 * The sign-up's step order, as PermissionFlowController walks it: the steps the operator's overview asks for, in
 * order, forward on "continue" and back on "back"; past the last step the sign-up is complete, before the first it is
 * refused; an overview that cannot be loaded is shown as an error.
 */
class SignUpStepNavigationTest {
    /**
     * Payments and marketing are on and analytics is off; with this overview the test still
     * expects a PERMISSIONS step after PAYMENTS.
     */
    private val overview = StepsOverview(isPaymentsEnabled = true, isAnalyticsEnabled = false, isMarketingEnabled = true)
    private val state = MutableStateFlow<FormPhase>(FormPhase.Init)
    /**
     * Ten replayed values let the assertions read emitted signals from replayCache without ever
     * collecting the flow.
     */
    private val signals = MutableSharedFlow<Any>(replay = 10)
    private val details = FormPhase.Ready.Details(
        "https://example.org/terms", "https://example.org/privacy", "https://example.org/imprint", null, null, false, null,
        "Ada", "Lovelace", "", isTermsConfirmed = true, minimumAgeConfirmed = false,
    )
    private val consents = FormPhase.Ready.Permissions(privacyPolicyUrl = null)

    /**
     * The stub hands back the given result unchanged, so this one helper builds controllers for
     * both a loaded and a failed overview.
     */
    private fun controller(overview: Result2<StepsOverview, ActionOutcome>) = PermissionFlowController(
        object : SuspendSyncer<StepsOverview> {
            override suspend fun execute() = overview
        },
        state, signals, CoroutineScope(Dispatchers.Unconfined), Tab.DETAILS,
    )

    @Test
    fun theStepsFollowTheOverviewForwardAndBack() {
        // Building the controller alone loads the overview and asks for the starting tab, DETAILS.
        val steps = controller(Result2.ApiSuccess(overview))
        assertEquals(FormPhase.Loading(Tab.DETAILS, overview), state.value)

        state.value = FormPhase.Ready(overview, details)
        steps.selectTab(Tab.DETAILS)
        assertEquals(FormPhase.Loading(Tab.PAYMENTS, overview), state.value)

        state.value = FormPhase.Ready(overview, consents)
        // Going back from PERMISSIONS asks for PAYMENTS, the step before it in this overview.
        steps.onTabChanged(Tab.PERMISSIONS)
        assertEquals(FormPhase.Loading(Tab.PAYMENTS, overview), state.value)

        state.value = FormPhase.Ready(overview, consents)
        // Continuing on the last step emits SignalStepComplete, and going back on the first step
        // below emits SignalStepBlocked, in that order in the replay cache.
        steps.selectTab(Tab.PERMISSIONS)
        state.value = FormPhase.Ready(overview, details)
        steps.onTabChanged(Tab.DETAILS)
        assertEquals(listOf(SignalStepComplete, SignalStepBlocked), signals.replayCache)
    }

    @Test
    fun anOverviewThatCannotBeLoadedIsShownAsAnError() {
        // The failure carries a known outcome whose message should reach the ShowError signal
        // unchanged.
        controller(Result2.ApiFailure(ActionOutcome.Known(ErrorMessage.of("Service unavailable"))))
        assertEquals(listOf(ShowError(ErrorMessage.of("Service unavailable"))), signals.replayCache)
        // A failed load leaves the phase at Init, so no step is asked for.
        assertEquals(FormPhase.Init, state.value)
    }
}
