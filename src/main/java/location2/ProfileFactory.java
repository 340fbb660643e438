package location2;

import app.ride.booking.SuspendAction;

import app.ticket.NotificationReader;

/**
 * Provider for TicketReminderFeature.
 */
public final class ProfileFactory implements wg.e_2 {
    private final Jh.a_2 helperProvider;
    private final Jh.a_2 storeProvider;

    /**
     * The constructor takes the store provider before the helper provider, and get() uses them in
     * that same order.
     */
    public ProfileFactory(Jh.a_2 storeProvider, Jh.a_2 helperProvider) {
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
    }

    public static ProfileFactory create(Jh.a_2 storeProvider, Jh.a_2 helperProvider) {
        return new ProfileFactory(storeProvider, helperProvider);
    }

    public static TicketReminderFeature newInstance(SuspendAction suspendAction, NotificationReader notificationReader) {
        return new TicketReminderFeature(suspendAction, notificationReader);
    }

    @Override
    public TicketReminderFeature get() {
        // The store provider supplies the SuspendAction and the helper provider the
        // NotificationReader.
        return newInstance((SuspendAction) this.storeProvider.get(), (NotificationReader) this.helperProvider.get());
    }
}
