package app.email;

import app.base.viewmodel.ScreenBase;

import gh.o_2;
import gh.u_2;

/**
 * Screen state and the actions for the settings screen.
 */
public abstract class SettingsViewModel extends ScreenBase {

  public abstract u_2 getSettings();

  public abstract o_2 getPreferences();

  public abstract u_2 getAccount();

  public abstract u_2 getNotifications();

  public abstract o_2 getPrivacy();

  public abstract o_2 getAbout();

  public abstract void setLanguage(String language);

  /**
   * Restores the default settings.
   */
  public abstract void resetSettings();

}
