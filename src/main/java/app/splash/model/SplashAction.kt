/*
 * Lists every change the navigation store can reduce. Because the class is sealed, a when over it
 * can cover all fifteen cases without an else. Signals without data are data objects; the rest
 * carry a Destination, a Fragment or flags.
 */
package app.splash.model

import androidx.fragment.app.Fragment
import app.destination.Destination

/** The changes the navigation store reduces. */
sealed class SplashAction {
    data object Reset : SplashAction()
    data object DelayElapsed : SplashAction()
    data object DetectorError : SplashAction()
    data object SplashDelayPassed : SplashAction()
    /**
     * The destination may be null, and rootWorkflow travels with it.
     */
    data class DetectorSuccess(val destination: Destination?, val rootWorkflow: Boolean) : SplashAction()
    data class ReplaceAllWorkflows(val destination: Destination) : SplashAction()
    data object FinishWorkflow : SplashAction()
    data object TrimWorkflows : SplashAction()
    data class StartWorkflow(val destination: Destination) : SplashAction()
    data class NavigateToFragment(val fragment: Fragment) : SplashAction()
    data class FragmentDetached(val fragment: Fragment) : SplashAction()
    data class NavigateToDestination(val destination: Destination) : SplashAction()
    data class ReplaceWithDestination(val destination: Destination) : SplashAction()
    data object NavigateBack : SplashAction()
    data class DetectWorkflow(val destination: Destination) : SplashAction()
}
