/*
 * A component contract with one accessor that yields the settings view model.
 */
package app.email;

public interface SettingsComponent {

  SettingsViewModel getSettings();

}
