package splash

import app.navigation.NavigationProcessor

/**
 * The navigation store's actions: Navigate starts the splash timer, Delay runs the start-screen
 * detection, Destination hands a command to the navigation processor.
 */
abstract class NavigationEffect {
    data object Navigate : NavigationEffect()
    data object Delay : NavigationEffect()
    data class Destination(val command: NavigationProcessor.Command) : NavigationEffect()
}
