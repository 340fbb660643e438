/*
 * Settings navigation outcome: open system settings, or nothing.
 */
package settings.flow

sealed class SettingsDestination {
    data object SystemSettings : SettingsDestination()
    data object None : SettingsDestination()
}
