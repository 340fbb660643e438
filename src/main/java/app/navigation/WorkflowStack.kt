package app.navigation

import androidx.fragment.app.Fragment
import app.destination.AuthenticationDestination
import app.destination.Destination
import app.destination.OnboardingDestination
import app.destination.PermissionRationaleDestination
import app.destination.StatusDestination
import app.navigation.NavigationProcessor.Command
import app.splash.model.SplashState
import de.halfbit.knot3.Effect
import splash.NavigationEffect
import workflow.Workflow

// The navigation store's reducer steps. The workflows form a stack whose top is the last element.

private typealias NavigationStep = Effect<SplashState, NavigationEffect>

/**
 * Authentication, registration, onboarding and permission rationale rank highest, the ride status
 * next, all others lowest: a destination that arrives while a higher-ranked workflow runs waits.
 */
internal fun priorityOf(destination: Destination): Int = when (destination) {
    AuthenticationDestination,
    is Destination.RegistrationDestination,
    OnboardingDestination,
    PermissionRationaleDestination -> 2
    is StatusDestination -> 1
    else -> 0
}

internal fun currentWorkflow(workflows: List<Workflow>): Workflow = workflows.last()

internal fun pushWorkflow(workflows: List<Workflow>, destination: Destination): List<Workflow> =
    workflows + Workflow(destination = destination)

/** Replaces the whole stack with one workflow for [destination]. */
internal fun replaceWorkflows(workflows: List<Workflow>, destination: Destination): List<Workflow> =
    listOf(Workflow(destination = destination))

/** Keeps only the bottom workflow. */
internal fun trimWorkflows(workflows: List<Workflow>): List<Workflow> = workflows.take(1)

/** Records [name] as the newest screen of the top workflow. */
internal fun withCurrentScreen(workflows: List<Workflow>, name: String): List<Workflow> {
    val top = workflows.last()
    return workflows.dropLast(1) + top.copy(screenNames = top.screenNames + name)
}

/** Drops the newest screen of the top workflow. */
internal fun popDestination(workflows: List<Workflow>): List<Workflow> {
    val top = workflows.last()
    return workflows.dropLast(1) + top.copy(screenNames = top.screenNames.dropLast(1))
}

/**
 * The splash is over: the detected start destination opens, unless the intent's destination ranks
 * at least as high, in which case that one opens; a lower-ranked intent destination waits as
 * pending.
 */
internal fun startNavigation(startDestination: Destination, intentDestination: Destination?): NavigationStep {
    val (primary, pending) = if (intentDestination == null || priorityOf(intentDestination) < priorityOf(startDestination)) {
        startDestination to intentDestination
    } else {
        intentDestination to null
    }
    return Effect.WithAction(
        SplashState.Ready(workflows = listOf(Workflow(destination = primary)), pendingDestination = pending),
        processorEffect(Command.SetRoot(primary))
    )
}

internal fun popWorkflow(state: SplashState.Ready): NavigationStep =
    Effect.WithAction(state.copy(workflows = state.workflows.dropLast(1)), processorEffect(Command.PopWorkflow))

internal fun resetTo(state: SplashState.Ready, destination: Destination): NavigationStep =
    Effect.WithAction(
        state.copy(workflows = listOf(Workflow(destination = destination))),
        processorEffect(Command.SetRoot(destination))
    )

internal fun newWorkflowEffect(destination: Destination): NavigationEffect = processorEffect(Command.PushWorkflow(destination))

internal fun pendingEffect(destination: Destination): NavigationEffect = processorEffect(Command.PushWorkflow(destination))

internal fun replaceAllEffect(destination: Destination): NavigationEffect = processorEffect(Command.SetRoot(destination))

/** The screen for a created destination is already shown: only the state records it. */
internal fun destinationCreatedEffect(destination: Destination): NavigationEffect? = null

internal fun fragmentAttachedEffect(fragment: Fragment): NavigationEffect = processorEffect(Command.AddFragment(fragment))

internal fun fragmentDetachedEffect(fragment: Fragment): NavigationEffect = processorEffect(Command.RemoveFragment(fragment))

internal fun navigateToEffect(destination: Destination): NavigationEffect = processorEffect(Command.Navigate(destination))

internal fun processorEffect(command: Command): NavigationEffect = NavigationEffect.Destination(command)
