/*
 * Runs a two-step onboarding dialog. A remembered step starts at the seatbelt step. The primary
 * button moves to the emergency-stop step, and from there it resets to the start and reports
 * completion with skip=false. The secondary action resets the step and reports skip=true. On each
 * recomposition the current step is turned into a ViewState of string resources and an animation,
 * which the private dialog composable passes to AnimatedDialog.
 */
package autonomous.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.composables.AnimatedDialog
import text.ref.ErrorMessage

@Composable
internal fun AutonomousOnboardingContent(
    onFinished: (skip: Boolean) -> Unit
) {
    // Writing to this state triggers recomposition, which recomputes viewState, so changing the
    // step is enough to swap the dialog's texts and animation.
    val currentStep = remember { mutableStateOf<OnboardingStep>(OnboardingStep.FastenSeatbelt.INSTANCE) }

    fun onPrimaryClick() {
        // A step value matched by neither branch does nothing here.
        when (currentStep.value) {
            // The first step leads to the second one; the second one finishes the onboarding.
            OnboardingStep.FastenSeatbelt.INSTANCE -> currentStep.value = OnboardingStep.EmergencyStop.INSTANCE
            OnboardingStep.EmergencyStop.INSTANCE -> {
                // The step resets before onFinished runs, so if the composable stays on screen it
                // starts again at the seatbelt step.
                currentStep.value = OnboardingStep.FastenSeatbelt.INSTANCE
                onFinished(false)
            }
        }
    }

    fun onSecondaryClick() {
        // This handler is also bound to onDismissRequest, so a dismissal resets the step and
        // counts as a skip.
        currentStep.value = OnboardingStep.FastenSeatbelt.INSTANCE
        onFinished(true)
    }

    // Only the seatbelt step uses cancelState; the emergency-stop step and any other step get
    // confirmState.
    val viewState = when (currentStep.value) {
        OnboardingStep.FastenSeatbelt.INSTANCE -> cancelState()
        else -> confirmState()
    }

    AutonomousOnboardingDialog(viewState, ::onPrimaryClick, ::onSecondaryClick)
}

@Composable
private fun AutonomousOnboardingDialog(
    viewState: ViewState,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    AnimatedDialog(
        onButtonClicked = onPrimaryClick,
        onDismissRequest = onSecondaryClick,
        buttonText = viewState.buttonText,
        titleText = viewState.titleText,
        secondaryTitleText = viewState.secondaryTitleText,
        message = viewState.message,
        lottieRes = viewState.animationResId
    )
}

private fun confirmState() = ViewState(
    buttonText = ErrorMessage.fromResource(OnboardingStrings.resIdD),
    titleText = ErrorMessage.fromResource(OnboardingStrings.resIdG),
    secondaryTitleText = ErrorMessage.fromResource(OnboardingStrings.resIdF),
    message = ErrorMessage.fromResource(OnboardingStrings.resIdE),
    animationResId = OnboardingAnimations.titleResId
)

private fun cancelState() = ViewState(
    buttonText = ErrorMessage.fromResource(OnboardingStrings.resIdA),
    titleText = ErrorMessage.fromResource(OnboardingStrings.resIdG),
    secondaryTitleText = ErrorMessage.fromResource(OnboardingStrings.resIdC),
    message = ErrorMessage.fromResource(OnboardingStrings.resIdB),
    animationResId = OnboardingAnimations.messageResId
)
