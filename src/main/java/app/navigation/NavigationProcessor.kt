package app.navigation

import androidx.fragment.app.Fragment
import app.destination.Destination

/**
 * Carries out the navigation store's commands on the screen: ActivityState implements it while
 * its activity is started.
 */
fun interface NavigationProcessor {
    fun navigate(command: Command)

    sealed class Command {
        /** Leaves the app: the activity finishes. */
        data object Exit : Command()

        /** Goes back one screen inside the top workflow. */
        data object Back : Command()

        /** Drops every workflow and shows [destination] as the only one. */
        data class SetRoot(val destination: Destination) : Command()

        /** Starts a new workflow for [destination] on top of the others. */
        data class PushWorkflow(val destination: Destination) : Command()

        /** Closes the top workflow, showing the one below. */
        data object PopWorkflow : Command()

        /** Opens [destination] inside the top workflow. */
        data class Navigate(val destination: Destination) : Command()

        /** Shows [fragment] inside the top workflow. */
        data class AddFragment(val fragment: Fragment) : Command()

        /** [fragment] left the top workflow. */
        data class RemoveFragment(val fragment: Fragment) : Command()
    }
}
