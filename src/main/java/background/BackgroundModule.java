package background;

import app.notification.NotificationManager;

/**
 * The notice settings that the ride-creation graph (app.di5.DaggerAppComponent) hands to the
 * billing notice (app.ride.booking.BootstrapNotifier).
 */
public interface BackgroundModule {
    NotificationManager getBackgroundComponent();
}
