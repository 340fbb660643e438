package app.di.main;

import androidx.lifecycle.ViewModel;

import app.ticket.Notification;

import app.format.SettingsHolder;
import app.provider.ProviderHolder;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import notifications.NotificationsController;

/**
 * One view model type that covers notifications, provider and settings contracts.
 */
public abstract class MainViewModel extends ViewModel implements NotificationsController, ProviderHolder, SettingsHolder {

    /** Emits when new terms of service wait for the user's acceptance. */
    @SuppressWarnings("unchecked")
    public Observable<Unit> getTermsState() {
        return getProvider();
    }

    /** The announcement to show, one at a time until it is dismissed. */
    public Observable<Notification> getUnauthorizedState() {
        return getState();
    }

    /** Emits once when the device clock is too far from the server's. */
    public Observable<Unit> getDateSettingsState() {
        return getSettings();
    }

    public void dismiss(Notification notification) {
        dismissNotification(notification);
    }

    public void refresh() {
        refreshNotifications();
    }

}
