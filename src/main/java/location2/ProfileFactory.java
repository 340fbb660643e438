/*
 * Dagger factory for TicketReminderFeature, built from a SuspendAction and a NotificationReader
 * that are fetched anew from their providers on every get().
 */
package location2;

import app.ride.booking.SuspendAction;

import app.ticket.NotificationReader;

public final class ProfileFactory implements dagger.internal.Factory {
    private final javax.inject.Provider helperProvider;
    private final javax.inject.Provider storeProvider;

    /**
     * The constructor takes storeProvider before helperProvider, as create does, while the fields
     * are declared in the other order. storeProvider must yield the SuspendAction and
     * helperProvider the NotificationReader.
     */
    public ProfileFactory(javax.inject.Provider storeProvider, javax.inject.Provider helperProvider) {
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
    }

    public static ProfileFactory create(javax.inject.Provider storeProvider, javax.inject.Provider helperProvider) {
        return new ProfileFactory(storeProvider, helperProvider);
    }

    public static TicketReminderFeature newInstance(SuspendAction suspendAction, NotificationReader notificationReader) {
        return new TicketReminderFeature(suspendAction, notificationReader);
    }

    @Override
    public TicketReminderFeature get() {
        return newInstance((SuspendAction) this.storeProvider.get(), (NotificationReader) this.helperProvider.get());
    }
}
