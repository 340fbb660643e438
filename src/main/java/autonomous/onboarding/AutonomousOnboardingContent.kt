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
    // Kept across recompositions only; rotation or process recreation starts the flow again at
    // Prompt.
    val currentStep = remember { mutableStateOf<OnboardingStep>(OnboardingStep.Prompt) }

    fun onPrimaryClick() {
        when (currentStep.value) {
            // The first step leads to the second one; the second one finishes the onboarding.
            OnboardingStep.Prompt -> currentStep.value = OnboardingStep.Confirmation
            // Resets to Prompt before reporting, so a reused composition reopens at the first
            // step.
            OnboardingStep.Confirmation -> {
                currentStep.value = OnboardingStep.Prompt
                onFinished(false)
            }
        }
    }

    // Both steps share this handler: the secondary button always ends the flow as skipped, from
    // either step.
    fun onSecondaryClick() {
        currentStep.value = OnboardingStep.Prompt
        onFinished(true)
    }

    // The Prompt step shows the cancel texts and the Confirmation step the confirm texts.
    val viewState = when (currentStep.value) {
        OnboardingStep.Prompt -> cancelState()
        OnboardingStep.Confirmation -> confirmState()
    }

    // Function references capture currentStep, so clicks read the step at click time, not at
    // composition.
    AutonomousOnboardingDialog(viewState, ::onPrimaryClick, ::onSecondaryClick)
}

@Composable
private fun AutonomousOnboardingDialog(
    viewState: ViewState,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    AnimatedDialog(
        primaryButtonClick = onPrimaryClick,
        secondaryButtonClick = onSecondaryClick,
        buttonText = viewState.buttonText,
        titleText = viewState.titleText,
        secondaryTitleText = viewState.secondaryTitleText,
        body = viewState.message,
        animationResId = viewState.animationResId
    )
}

private fun confirmState() = ViewState(
    buttonText = ErrorMessage.textOf(OnboardingStrings.CONFIRM_BUTTON),
    titleText = ErrorMessage.textOf(OnboardingStrings.TITLE),
    secondaryTitleText = ErrorMessage.textOf(OnboardingStrings.CONFIRM_SECONDARY_TITLE),
    message = ErrorMessage.textOf(OnboardingStrings.CONFIRM_MESSAGE),
    animationResId = OnboardingAnimations.CONFIRMATION
)

private fun cancelState() = ViewState(
    buttonText = ErrorMessage.textOf(OnboardingStrings.CANCEL_BUTTON),
    titleText = ErrorMessage.textOf(OnboardingStrings.TITLE),
    secondaryTitleText = ErrorMessage.textOf(OnboardingStrings.CANCEL_SECONDARY_TITLE),
    message = ErrorMessage.textOf(OnboardingStrings.CANCEL_MESSAGE),
    animationResId = OnboardingAnimations.CANCELLATION
)
