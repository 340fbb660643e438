package app.settings

/**
 * The settings slice of the main component (MainComponent extends it). No caller reads a member of
 * it; the settings screens build their own components (app.email.SettingsComponentFactory).
 */
interface SettingsComponent
