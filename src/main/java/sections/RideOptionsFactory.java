/*
 * Builds a BookingOptionsFeature from seven dependencies that are kept as providers and read only
 * in get(). get() casts each provider's result to the type newInstance expects and passes the
 * results in order. newInstance calls the feature's constructor, so each get() yields a new
 * feature. Two inputs are DialogComponents, which makes their order the only thing that keeps them
 * apart.
 */
package sections;

import app.ride.booking.RideStarter;
import app.ride.booking.SlotFinder;
import app.ride.booking.SylaVoSaver;
import de.halfbit.knot3.CompositeKnot;
import di.component.DialogComponent;
import location2.BookingOptionsFeature;
import location2.Suspendable;

/**
 * Provider for BookingOptionsFeature, the options step: creating the ride (the ride's create call), keeping its
 * passengers, the step's time text, the navigation and snackbar queues and the payment-method reminder.
 */
public final class RideOptionsFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider createRideProvider;
    private final javax.inject.Provider passengerSaverProvider;
    /**
     * Must supply a SlotFinder, the type get() casts its result to.
     */
    private final javax.inject.Provider timeFormatterProvider;
    /**
     * This provider and snackbarEventQueueProvider both yield a DialogComponent, passed fifth and
     * sixth. Exchanging them anywhere would compile but hand the feature the wrong queue.
     */
    private final javax.inject.Provider navigationEventsProvider;
    private final javax.inject.Provider snackbarEventQueueProvider;
    /**
     * Must supply a Suspendable, which is passed as the last argument.
     */
    private final javax.inject.Provider paymentMethodReminderProvider;

    public RideOptionsFactory(javax.inject.Provider knotProvider, javax.inject.Provider createRideProvider, javax.inject.Provider passengerSaverProvider, javax.inject.Provider timeFormatterProvider, javax.inject.Provider navigationEventsProvider, javax.inject.Provider snackbarEventQueueProvider, javax.inject.Provider paymentMethodReminderProvider) {
        this.knotProvider = knotProvider;
        this.createRideProvider = createRideProvider;
        this.passengerSaverProvider = passengerSaverProvider;
        this.timeFormatterProvider = timeFormatterProvider;
        this.navigationEventsProvider = navigationEventsProvider;
        this.snackbarEventQueueProvider = snackbarEventQueueProvider;
        this.paymentMethodReminderProvider = paymentMethodReminderProvider;
    }

    public static RideOptionsFactory create(javax.inject.Provider knotProvider, javax.inject.Provider createRideProvider, javax.inject.Provider passengerSaverProvider, javax.inject.Provider timeFormatterProvider, javax.inject.Provider navigationEventsProvider, javax.inject.Provider snackbarEventQueueProvider, javax.inject.Provider paymentMethodReminderProvider) {
        return new RideOptionsFactory(knotProvider, createRideProvider, passengerSaverProvider, timeFormatterProvider, navigationEventsProvider, snackbarEventQueueProvider, paymentMethodReminderProvider);
    }

    /**
     * A direct caller passes navigationEvents before snackbarEventQueue, matching get(). The
     * compiler cannot check this order because both are DialogComponent.
     */
    public static BookingOptionsFeature newInstance(CompositeKnot knot, RideStarter createRide, SylaVoSaver passengerSaver, SlotFinder timeFormatter, DialogComponent navigationEvents, DialogComponent snackbarEventQueue, Suspendable paymentMethodReminder) {
        return new BookingOptionsFeature(knot, createRide, passengerSaver, timeFormatter, navigationEvents, snackbarEventQueue, paymentMethodReminder);
    }

    @Override
    public BookingOptionsFeature get() {
        // The providers are read left to right. A wrong type from any of them throws
        // ClassCastException here and leaves the later ones unread.
        return newInstance((CompositeKnot) this.knotProvider.get(), (RideStarter) this.createRideProvider.get(), (SylaVoSaver) this.passengerSaverProvider.get(), (SlotFinder) this.timeFormatterProvider.get(), (DialogComponent) this.navigationEventsProvider.get(), (DialogComponent) this.snackbarEventQueueProvider.get(), (Suspendable) this.paymentMethodReminderProvider.get());
    }
}
