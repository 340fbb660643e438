/*
 * Implements the main view model purely by delegation. Announcements, refresh and dismissal go to
 * the notifications controller, the provider stream goes to the terms-of-service holder, and the
 * settings stream goes to the clock skew warner. Beyond these three references it holds no state,
 * so each call returns or acts on whatever its collaborator does, with no caching, threading or
 * filtering added.
 */
package app.di.main;

import app.format.ClockSkewWarner;
import app.provider.ProviderHolder;
import app.ticket.Notification;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import notifications.NotificationsController;

/**
 * The main view model over the app-wide announcements, the terms-of-service flag and the clock
 * skew warning.
 */
final class MainViewModelImpl extends MainViewModel {
    private final NotificationsController controller;
    private final ProviderHolder tosNotAccepted;
    private final ClockSkewWarner clockSkewWarner;

    MainViewModelImpl(NotificationsController controller, ProviderHolder tosNotAccepted, ClockSkewWarner clockSkewWarner) {
        this.controller = controller;
        this.tosNotAccepted = tosNotAccepted;
        this.clockSkewWarner = clockSkewWarner;
    }

    @Override
    public Observable<Notification> getState() {
        return controller.getState();
    }

    @Override
    public void refreshNotifications() {
        controller.refreshNotifications();
    }

    @Override
    public void dismissNotification(Notification notification) {
        controller.dismissNotification(notification);
    }

    @Override
    public Observable getProvider() {
        return tosNotAccepted.getProvider();
    }

    @Override
    public Observable<Unit> getSettings() {
        return clockSkewWarner.getSettings();
    }
}
