/*
 * Reducer helpers for the splash navigation state, where SplashState.Ready keeps a list of
 * Workflow entries that each record their visited screen names. startNavigation seeds the list
 * from up to two competing destinations ranked by priorityOf, while resetTo and popWorkflow
 * rebuild or shrink it; each returns a ReduceResult that pairs the new state with one follow-up
 * action wrapped as an Item. popDestination, currentWorkflow and withCurrentScreen read the top
 * with last() and throw NoSuchElementException on an empty list.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.destination.AuthenticationDestination
import app.destination.Destination
import app.destination.OnboardingDestination
import app.destination.PermissionRationaleDestination
import app.destination.StatusDestination
import app.splash.model.Item
import app.splash.model.SplashState
import workflow.Workflow

/**
 * Ranks destinations so startNavigation can pick which one opens now: authentication, registration,
 * onboarding and permission rationale are High, status is Medium, all others Low.
 */
internal fun priorityOf(dest: Destination): MandateConfirmer {
    return when (dest) {
        AuthenticationDestination,
        is Destination.RegistrationDestination,
        OnboardingDestination,
        PermissionRationaleDestination -> MandateConfirmer.High

        is StatusDestination -> MandateConfirmer.Medium

        else -> MandateConfirmer.Low
    }
}

/**
 * Removes the newest workflow and emits a Dismiss action; an empty list stays empty instead of
 * failing.
 */
internal fun popWorkflow(ready: SplashState.Ready): ReduceResult {
    return ReduceResult.Reduced(
        state = ready.copy(workflows = ready.workflows.dropLast(1)),
        next = wrapAction(NumberRequestState.Action.Dismiss)
    )
}

private fun wrapAction(action: NumberRequestState.Action): Item {
    return Item.ActionItem(action)
}

// Workflows form a stack whose top is the last element.
internal fun popDestination(list: List<Workflow>): List<Workflow> {
    val rest = list.dropLast(1)
    val top = list.last()
    // Only the top workflow's screen list shrinks; the workflow itself stays even after its last
    // screen is removed.
    val refreshedTop = top.copy(
        screenNames = top.screenNames.dropLast(1)
    )
    return rest + refreshedTop
}

internal fun currentWorkflow(list: List<Workflow>): Workflow = list.last()

private fun buildDetailItem(dest: Destination): Item {
    return wrapAction(NumberRequestState.Action.DetailItem(dest))
}

internal fun withCurrentScreen(list: List<Workflow>, value: String): List<Workflow> {
    val rest = list.dropLast(1)
    val top = list.last()
    return rest + top.copy(screenNames = top.screenNames + listOf(value))
}

private fun buildFragmentItem(fragment: Fragment): Item {
    return wrapAction(NumberRequestState.Action.FragmentItem(fragment))
}

internal fun startNavigation(
    existing: Destination,
    incoming: Destination?
): ReduceResult {
    // Incoming opens unless it is null or compares below existing, so equal ranks favour incoming.
    // When incoming opens, existing is dropped and nothing is pending; otherwise incoming,
    // possibly null, waits in pendingDestination.
    val (primary, secondary) = if (incoming == null || priorityOf(incoming) < priorityOf(existing)) {
        existing to incoming
    } else {
        incoming to null
    }
    return ReduceResult.Reduced(
        state = SplashState.Ready(
            workflows = listOf(Workflow(destination = primary)),
            pendingDestination = secondary
        ),
        next = buildLocationTarget(primary)
    )
}

private fun buildLocationItem(dest: Destination): Item.ActionItem {
    return Item.ActionItem(NumberRequestState.Action.LocationItem(dest))
}

internal fun pushWorkflow(list: List<Workflow>, dest: Destination): List<Workflow> {
    return list + Workflow(destination = dest)
}

/**
 * Keeps only the first-pushed workflow; an empty list stays empty.
 */
internal fun trimWorkflows(list: List<Workflow>): List<Workflow> = list.take(1)

internal fun resetTo(ready: SplashState.Ready, dest: Destination): ReduceResult {
    // Discards every workflow, together with its screen history, and starts one fresh workflow on
    // dest.
    return ReduceResult.Reduced(
        state = ready.copy(workflows = listOf(Workflow(destination = dest))),
        next = buildLocationTarget(dest)
    )
}

private fun buildLocationTarget(dest: Destination): Item.ActionItem {
    return Item.ActionItem(NumberRequestState.Action.LocationTarget(dest))
}

/**
 * Swaps the top workflow for a new one on dest, which loses its screen names; on an empty list
 * this just adds one workflow.
 */
private fun appendLocation(list: List<Workflow>, dest: Destination): List<Workflow> {
    return list.dropLast(1) + Workflow(destination = dest)
}

private fun buildNearbyItem(dest: Destination): Item {
    return wrapAction(NumberRequestState.Action.NearbyItem(dest))
}

private fun buildFragmentRoute(fragment: Fragment): Item {
    return wrapAction(NumberRequestState.Action.FragmentRoute(fragment))
}

private fun buildSearchItem(dest: Destination): Item.ActionItem {
    return Item.ActionItem(NumberRequestState.Action.SearchItem(dest))
}
