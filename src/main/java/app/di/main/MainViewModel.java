package app.di.main;

import androidx.lifecycle.ViewModel;

import app.format.SettingsHolder;
import app.provider.ProviderHolder;

import notifications.NotificationsController;

/**
 * One view model type that covers notifications, provider and settings contracts.
 */
public abstract class MainViewModel extends ViewModel implements NotificationsController, ProviderHolder, SettingsHolder {

}
