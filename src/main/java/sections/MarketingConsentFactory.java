package sections;

import app.ticket.NotificationReader;
import location2.AnnouncementFeature;

/**
 * Provider for AnnouncementFeature, the operator's announcements on the ride-creation screen.
 */
public final class MarketingConsentFactory implements dagger.internal.Factory {
    private final javax.inject.Provider notificationSenderProvider;

    public MarketingConsentFactory(javax.inject.Provider notificationSenderProvider) {
        this.notificationSenderProvider = notificationSenderProvider;
    }

    public static MarketingConsentFactory create(javax.inject.Provider notificationSenderProvider) {
        return new MarketingConsentFactory(notificationSenderProvider);
    }

    public static AnnouncementFeature newInstance(NotificationReader notificationSender) {
        return new AnnouncementFeature(notificationSender);
    }

    @Override
    public AnnouncementFeature get() {
        return newInstance((NotificationReader) this.notificationSenderProvider.get());
    }
}
