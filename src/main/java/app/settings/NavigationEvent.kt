/*
 * Same two targets as NavigationAction, kept as a separate sealed event type.
 */
package app.settings

sealed class NavigationEvent {
    data object GotoAccount : NavigationEvent()
    data object GotoSettings : NavigationEvent()
}
