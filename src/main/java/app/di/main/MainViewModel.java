package app.di.main;

import androidx.lifecycle.g0_2;

import app.format.SettingsHolder;
import app.provider.ProviderHolder;

import notifications.NotificationsController;

/**
 * One view model type that covers notifications, provider and settings contracts.
 */
public abstract class MainViewModel extends g0_2 implements NotificationsController, ProviderHolder, SettingsHolder {

}
