package app.navigation

import androidx.fragment.app.Fragment
import app.destination.Destination
import app.navigation.NavigationProcessor.Command
import app.splash.model.SplashState
import de.halfbit.knot3.Effect
import splash.NavigationEffect
import workflow.Workflow

// What the navigation store's reducer takes besides the workflow steps of LocationMappingsKt.

/** A reducer step's result: the new state and the store's next action. */
internal typealias ReduceResult = Effect<SplashState, NavigationEffect>

/** Replaces the whole stack with one workflow for [destination]. */
internal fun replaceWorkflows(workflows: List<Workflow>, destination: Destination): List<Workflow> =
    listOf(Workflow(destination = destination))

internal fun newWorkflowEffect(destination: Destination): NavigationEffect = processorEffect(Command.PushWorkflow(destination))

internal fun pendingEffect(destination: Destination): NavigationEffect = processorEffect(Command.PushWorkflow(destination))

internal fun replaceAllEffect(destination: Destination): NavigationEffect = processorEffect(Command.SetRoot(destination))

/** The screen for a created destination is already shown: only the state records it. */
internal fun destinationCreatedEffect(destination: Destination): NavigationEffect? = null

internal fun fragmentAttachedEffect(fragment: Fragment): NavigationEffect = processorEffect(Command.AddFragment(fragment))

internal fun fragmentDetachedEffect(fragment: Fragment): NavigationEffect = processorEffect(Command.RemoveFragment(fragment))

internal fun navigateToEffect(destination: Destination): NavigationEffect = processorEffect(Command.Navigate(destination))

internal fun processorEffect(command: Command): NavigationEffect = NavigationEffect.Destination(command)
