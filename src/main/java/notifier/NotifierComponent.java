package notifier;

/**
 * The ride series' notifier that the ride-creation graph (app.di5.DaggerAppComponent) hands to the
 * series booking.
 */
public interface NotifierComponent {
    ride.notifications.ApiService getNotifier();
}
