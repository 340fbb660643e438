/*
 * Builds a DateTimePickerPresenter from five dependencies supplied as providers. Building the
 * factory only records the providers, so none of them is asked for a value until get() runs. get()
 * then reads all five and passes them to newInstance, which calls the presenter's constructor with
 * the same argument order. Each get() returns a newly constructed presenter.
 */
package sections;

import app.format.DateFormatter;
import app.format.TimeSource;
import app.ride.booking.ProductAction;
import app.ticket.NotificationReader;
import de.halfbit.knot3.CompositeKnot;
import location2.DateTimePickerPresenter;

/**
 * Provider for DateTimePickerPresenter, the prebooking time picker.
 */
public final class OrderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    /**
     * The field names follow the presenter's parameter names, but the casts in get() fix the
     * actual types. This provider must supply a DateFormatter, and timeProviderProvider must
     * supply a TimeSource.
     */
    private final javax.inject.Provider timeFormatterProvider;
    private final javax.inject.Provider timeProviderProvider;
    private final javax.inject.Provider inquireDateTimeValidityActionProvider;
    private final javax.inject.Provider notificationSenderProvider;

    public OrderFactory(javax.inject.Provider knotProvider, javax.inject.Provider timeFormatterProvider, javax.inject.Provider timeProviderProvider, javax.inject.Provider inquireDateTimeValidityActionProvider, javax.inject.Provider notificationSenderProvider) {
        this.knotProvider = knotProvider;
        this.timeFormatterProvider = timeFormatterProvider;
        this.timeProviderProvider = timeProviderProvider;
        this.inquireDateTimeValidityActionProvider = inquireDateTimeValidityActionProvider;
        this.notificationSenderProvider = notificationSenderProvider;
    }

    public static OrderFactory create(javax.inject.Provider knotProvider, javax.inject.Provider timeFormatterProvider, javax.inject.Provider timeProviderProvider, javax.inject.Provider inquireDateTimeValidityActionProvider, javax.inject.Provider notificationSenderProvider) {
        return new OrderFactory(knotProvider, timeFormatterProvider, timeProviderProvider, inquireDateTimeValidityActionProvider, notificationSenderProvider);
    }

    /**
     * This parameter order is the contract that get() and any direct caller must follow. The five
     * arguments have distinct types, so a swap would not compile.
     */
    public static DateTimePickerPresenter newInstance(CompositeKnot knot, DateFormatter timeFormatter, TimeSource timeProvider, ProductAction inquireDateTimeValidityAction, NotificationReader notificationSender) {
        return new DateTimePickerPresenter(knot, timeFormatter, timeProvider, inquireDateTimeValidityAction, notificationSender);
    }

    @Override
    public DateTimePickerPresenter get() {
        return newInstance((CompositeKnot) this.knotProvider.get(), (DateFormatter) this.timeFormatterProvider.get(), (TimeSource) this.timeProviderProvider.get(), (ProductAction) this.inquireDateTimeValidityActionProvider.get(), (NotificationReader) this.notificationSenderProvider.get());
    }
}
