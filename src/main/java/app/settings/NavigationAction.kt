/*
 * Closed set of two navigation requests, account or settings, each a singleton.
 */
package app.settings

sealed class NavigationAction {
    data object GotoAccount : NavigationAction()
    data object GotoSettings : NavigationAction()
}
