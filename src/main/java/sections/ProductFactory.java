/*
 * Builds a BookingInquiryFeature from nine dependencies, each stored as a provider until get()
 * asks it for a value. get() reads all nine in the feature's parameter order, casts them and
 * passes them to newInstance, the one place where the feature is constructed. Every get()
 * therefore yields a new feature, built from whatever the providers return at that moment. The
 * nine parameters have nine different types, so an argument out of place is a compile error rather
 * than a silent mix-up.
 */
package sections;

import app.ride.booking.BookingAvailabilityProvider;
import app.ride.booking.AreaConverter;
import app.ride.booking.AreaMapper;
import app.ride.booking.PreBookingChecker;
import app.ride.booking.ProductAction2;
import app.ride.booking.VenueFilter;
import app.ticket.NotificationReader;
import di.component.DialogComponent;
import io.reactivex.rxjava3.core.Scheduler;
import location2.BookingInquiryFeature;

/**
 * Provider for BookingInquiryFeature, the ride inquiry of the chosen pickup, destination and time.
 */
public final class ProductFactory implements dagger.internal.Factory {
    private final javax.inject.Provider inquireRideActionProvider;
    private final javax.inject.Provider areasContainPointActionProvider;
    private final javax.inject.Provider findCenterOfAreaActionProvider;
    private final javax.inject.Provider createBookingOptionsActionProvider;
    private final javax.inject.Provider validateBookingTimeActionProvider;
    private final javax.inject.Provider computeOffsetPointInsideAreaActionProvider;
    private final javax.inject.Provider notificationSenderProvider;
    /**
     * Supplies the DialogComponent passed eighth, the only DialogComponent among the feature's
     * inputs.
     */
    private final javax.inject.Provider snackbarEventQueueProvider;
    /**
     * Supplies the RxJava Scheduler passed last; the factory does not choose which scheduler that
     * is.
     */
    private final javax.inject.Provider waitSchedulerProvider;

    /**
     * Only holds the providers and fetches nothing. A provider that fails or returns the wrong
     * type therefore shows up on the first get(), not when the factory is built.
     */
    public ProductFactory(javax.inject.Provider inquireRideActionProvider, javax.inject.Provider areasContainPointActionProvider, javax.inject.Provider findCenterOfAreaActionProvider, javax.inject.Provider createBookingOptionsActionProvider, javax.inject.Provider validateBookingTimeActionProvider, javax.inject.Provider computeOffsetPointInsideAreaActionProvider, javax.inject.Provider notificationSenderProvider, javax.inject.Provider snackbarEventQueueProvider, javax.inject.Provider waitSchedulerProvider) {
        this.inquireRideActionProvider = inquireRideActionProvider;
        this.areasContainPointActionProvider = areasContainPointActionProvider;
        this.findCenterOfAreaActionProvider = findCenterOfAreaActionProvider;
        this.createBookingOptionsActionProvider = createBookingOptionsActionProvider;
        this.validateBookingTimeActionProvider = validateBookingTimeActionProvider;
        this.computeOffsetPointInsideAreaActionProvider = computeOffsetPointInsideAreaActionProvider;
        this.notificationSenderProvider = notificationSenderProvider;
        this.snackbarEventQueueProvider = snackbarEventQueueProvider;
        this.waitSchedulerProvider = waitSchedulerProvider;
    }

    public static ProductFactory create(javax.inject.Provider inquireRideActionProvider, javax.inject.Provider areasContainPointActionProvider, javax.inject.Provider findCenterOfAreaActionProvider, javax.inject.Provider createBookingOptionsActionProvider, javax.inject.Provider validateBookingTimeActionProvider, javax.inject.Provider computeOffsetPointInsideAreaActionProvider, javax.inject.Provider notificationSenderProvider, javax.inject.Provider snackbarEventQueueProvider, javax.inject.Provider waitSchedulerProvider) {
        return new ProductFactory(inquireRideActionProvider, areasContainPointActionProvider, findCenterOfAreaActionProvider, createBookingOptionsActionProvider, validateBookingTimeActionProvider, computeOffsetPointInsideAreaActionProvider, notificationSenderProvider, snackbarEventQueueProvider, waitSchedulerProvider);
    }

    /**
     * A caller that already holds all nine dependencies can build the feature here without
     * providers. get() relies on this method too, so a change to the feature's constructor is made
     * in one place.
     */
    public static BookingInquiryFeature newInstance(BookingAvailabilityProvider inquireRideAction, VenueFilter areasContainPointAction, AreaConverter findCenterOfAreaAction, ProductAction2 createBookingOptionsAction, PreBookingChecker validateBookingTimeAction, AreaMapper computeOffsetPointInsideAreaAction, NotificationReader notificationSender, DialogComponent snackbarEventQueue, Scheduler waitScheduler) {
        return new BookingInquiryFeature(inquireRideAction, areasContainPointAction, findCenterOfAreaAction, createBookingOptionsAction, validateBookingTimeAction, computeOffsetPointInsideAreaAction, notificationSender, snackbarEventQueue, waitScheduler);
    }

    @Override
    public BookingInquiryFeature get() {
        // The providers are raw, so these casts are checked at run time. One that returns the
        // wrong type throws ClassCastException here, and the providers after it in the list are
        // not read.
        return newInstance((BookingAvailabilityProvider) this.inquireRideActionProvider.get(), (VenueFilter) this.areasContainPointActionProvider.get(), (AreaConverter) this.findCenterOfAreaActionProvider.get(), (ProductAction2) this.createBookingOptionsActionProvider.get(), (PreBookingChecker) this.validateBookingTimeActionProvider.get(), (AreaMapper) this.computeOffsetPointInsideAreaActionProvider.get(), (NotificationReader) this.notificationSenderProvider.get(), (DialogComponent) this.snackbarEventQueueProvider.get(), (Scheduler) this.waitSchedulerProvider.get());
    }
}
