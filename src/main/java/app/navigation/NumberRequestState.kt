/*
 * Wraps the navigation processor's commands as actions for the reducer steps. Each action carries
 * exactly one command, fixed when the action is built, so a step picks a command by picking an
 * action.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.destination.Destination
import app.navigation.NavigationProcessor.Command

/** The navigation processor's commands under the names LocationMappingsKt's reducer steps build them with. */
object NumberRequestState {
    /**
     * LocationTarget and SearchItem both yield SetRoot, and DetailItem and LocationItem both yield
     * PushWorkflow. Such pairs differ only by class, and Dismiss is the only one without an
     * argument.
     */
    sealed class Action(val command: Command) {
        data object Dismiss : Action(Command.PopWorkflow)
        class LocationTarget(destination: Destination) : Action(Command.SetRoot(destination))
        class DetailItem(destination: Destination) : Action(Command.PushWorkflow(destination))
        class LocationItem(destination: Destination) : Action(Command.PushWorkflow(destination))
        class SearchItem(destination: Destination) : Action(Command.SetRoot(destination))
        class NearbyItem(destination: Destination) : Action(Command.Navigate(destination))
        class FragmentItem(fragment: Fragment) : Action(Command.AddFragment(fragment))
        class FragmentRoute(fragment: Fragment) : Action(Command.RemoveFragment(fragment))
    }
}
