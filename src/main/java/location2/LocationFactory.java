package location2;

import app.ticket.NotificationReader;

/**
 * Provider for Location.
 */
public final class LocationFactory implements wg.e_2 {
    private final Jh.a_2 sourceProvider;

    public LocationFactory(Jh.a_2 sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static LocationFactory create(Jh.a_2 sourceProvider) {
        return new LocationFactory(sourceProvider);
    }

    public static Location newInstance(NotificationReader notificationReader) {
        return new Location(notificationReader);
    }

    @Override
    public Location get() {
        // The source provider must supply a NotificationReader.
        return newInstance((NotificationReader) this.sourceProvider.get());
    }
}
