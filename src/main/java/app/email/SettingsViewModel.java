/*
 * An abstract contract for the settings screen. Subclasses supply reactive accessors for each
 * settings section, a language setter and a reset operation.
 */
package app.email;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public abstract class SettingsViewModel extends ScreenBase {

  public abstract Single getSettings();

  public abstract Observable getPreferences();

  public abstract Single getAccount();

  public abstract Single getNotifications();

  public abstract Observable getPrivacy();

  public abstract Observable getAbout();

  public abstract void setLanguage(String language);

  public abstract void resetSettings();

}
