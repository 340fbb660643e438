/*
 * Builds a PaymentMethodReminderFeature from seven dependencies, each held as a provider until
 * get() runs. get() reads the providers, casts their results to the feature's parameter types and
 * passes them to newInstance, which calls the feature's constructor. Every get() yields a new
 * feature. Two of the inputs share the DialogComponent type, so their position, not their type,
 * decides which queue the feature receives.
 */
package sections;

import app.ride.booking.Callback;
import app.ride.booking.PaymentMethodRequiredOnBookingAction;
import app.ride.booking.ShouldShowPaymentMethodReminderAction;
import de.halfbit.knot3.CompositeKnot;
import di.component.DialogComponent;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import location2.PaymentMethodReminderFeature;

/**
 * Provider for PaymentMethodReminderFeature, the reminder for a user with no payment method.
 */
public final class PaymentOptionsFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider shouldShowPaymentMethodReminderActionProvider;
    private final javax.inject.Provider paymentMethodRequiredOnBookingActionProvider;
    /**
     * get() casts this provider's result to Callback, not to an action type like the providers
     * around it.
     */
    private final javax.inject.Provider setPaymentMethodReminderAcknowledgedActionProvider;
    /**
     * This provider and dialogEventsProvider both yield a DialogComponent. Only the field each is
     * stored in and its argument position tell them apart, so swapping them in the constructor or
     * in get() would still compile.
     */
    private final javax.inject.Provider navigationEventsProvider;
    private final javax.inject.Provider dialogEventsProvider;
    /**
     * Supplies the CompositeDisposable handed to the feature; this factory never disposes it.
     */
    private final javax.inject.Provider disposablesProvider;

    public PaymentOptionsFactory(javax.inject.Provider knotProvider, javax.inject.Provider shouldShowPaymentMethodReminderActionProvider, javax.inject.Provider paymentMethodRequiredOnBookingActionProvider, javax.inject.Provider setPaymentMethodReminderAcknowledgedActionProvider, javax.inject.Provider navigationEventsProvider, javax.inject.Provider dialogEventsProvider, javax.inject.Provider disposablesProvider) {
        this.knotProvider = knotProvider;
        this.shouldShowPaymentMethodReminderActionProvider = shouldShowPaymentMethodReminderActionProvider;
        this.paymentMethodRequiredOnBookingActionProvider = paymentMethodRequiredOnBookingActionProvider;
        this.setPaymentMethodReminderAcknowledgedActionProvider = setPaymentMethodReminderAcknowledgedActionProvider;
        this.navigationEventsProvider = navigationEventsProvider;
        this.dialogEventsProvider = dialogEventsProvider;
        this.disposablesProvider = disposablesProvider;
    }

    public static PaymentOptionsFactory create(javax.inject.Provider knotProvider, javax.inject.Provider shouldShowPaymentMethodReminderActionProvider, javax.inject.Provider paymentMethodRequiredOnBookingActionProvider, javax.inject.Provider setPaymentMethodReminderAcknowledgedActionProvider, javax.inject.Provider navigationEventsProvider, javax.inject.Provider dialogEventsProvider, javax.inject.Provider disposablesProvider) {
        return new PaymentOptionsFactory(knotProvider, shouldShowPaymentMethodReminderActionProvider, paymentMethodRequiredOnBookingActionProvider, setPaymentMethodReminderAcknowledgedActionProvider, navigationEventsProvider, dialogEventsProvider, disposablesProvider);
    }

    /**
     * The fifth and sixth parameters are both DialogComponent. A direct caller must pass
     * navigationEvents before dialogEvents, as get() does.
     */
    public static PaymentMethodReminderFeature newInstance(CompositeKnot knot, ShouldShowPaymentMethodReminderAction shouldShowPaymentMethodReminderAction, PaymentMethodRequiredOnBookingAction paymentMethodRequiredOnBookingAction, Callback setPaymentMethodReminderAcknowledgedAction, DialogComponent navigationEvents, DialogComponent dialogEvents, CompositeDisposable disposables) {
        return new PaymentMethodReminderFeature(knot, shouldShowPaymentMethodReminderAction, paymentMethodRequiredOnBookingAction, setPaymentMethodReminderAcknowledgedAction, navigationEvents, dialogEvents, disposables);
    }

    @Override
    public PaymentMethodReminderFeature get() {
        // The providers are read left to right in the feature's parameter order. A provider that
        // yields the wrong type fails here with a ClassCastException.
        return newInstance((CompositeKnot) this.knotProvider.get(), (ShouldShowPaymentMethodReminderAction) this.shouldShowPaymentMethodReminderActionProvider.get(), (PaymentMethodRequiredOnBookingAction) this.paymentMethodRequiredOnBookingActionProvider.get(), (Callback) this.setPaymentMethodReminderAcknowledgedActionProvider.get(), (DialogComponent) this.navigationEventsProvider.get(), (DialogComponent) this.dialogEventsProvider.get(), (CompositeDisposable) this.disposablesProvider.get());
    }
}
