/*
 * Dagger factory for AnnouncementFeature. get() takes a NotificationReader from the stored
 * provider and passes it to newInstance, which builds a new feature each time.
 */
package location2;

import app.ticket.NotificationReader;

public final class LocationFactory implements dagger.internal.Factory {
    private final javax.inject.Provider sourceProvider;

    public LocationFactory(javax.inject.Provider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static LocationFactory create(javax.inject.Provider sourceProvider) {
        return new LocationFactory(sourceProvider);
    }

    public static AnnouncementFeature newInstance(NotificationReader notificationReader) {
        return new AnnouncementFeature(notificationReader);
    }

    @Override
    public AnnouncementFeature get() {
        // The cast is unchecked, so a provider of another type throws ClassCastException.
        return newInstance((NotificationReader) this.sourceProvider.get());
    }
}
