/*
 * Builds a BookingScreenDelegate from eleven parts as a Dagger factory, each part fetched from its
 * own javax.inject.Provider. The providers are stored at construction and only get() calls them,
 * so every delegate built gets freshly fetched parts; whether two delegates share a part is left
 * to the provider. The static newInstance builds the same delegate from parts already in hand, and
 * get() goes through it, so both paths construct alike.
 */
package map;

import app.map.BookingScreenDelegate;
import location2.DialogEventSource;
import location2.LoadableScreen;
import location2.Pollable;
import location2.Refreshable;
import location2.SnackbarEventSource;
import location2.StationPickerViewModel;
import location2.Stoppable;
import location2.Suspendable;
import location2.TicketReminderHandler;
import location2.TimeSelectionHandler;
import location2.TripView;

/**
 * Provider for BookingScreenDelegate, the screen's events, steps and reminders behind one object.
 */
public final class BottomSheetViewModelFactory implements dagger.internal.Factory {
    /**
     * The providers are raw, so nothing checks at construction what each one yields; the cast in
     * get() is the only check, and it throws ClassCastException when a provider yields something
     * that is not the type at its position.
     */
    private final javax.inject.Provider snackbarDelegateProvider;
    private final javax.inject.Provider navigateDelegateProvider;
    private final javax.inject.Provider cancellationDelegateProvider;
    private final javax.inject.Provider navigateBackDelegateProvider;
    private final javax.inject.Provider backButtonClickDelegateProvider;
    /**
     * The time selection part and the prebooking part come from two separate providers and become
     * the sixth and seventh constructor arguments, a TimeSelectionHandler and a TripView.
     */
    private final javax.inject.Provider timeSelectionDelegateProvider;
    private final javax.inject.Provider prebookingTimeSelectionDelegateProvider;
    private final javax.inject.Provider locationSelectionDelegateProvider;
    private final javax.inject.Provider paymentMethodReminderDelegateProvider;
    private final javax.inject.Provider ticketReminderDelegateProvider;
    private final javax.inject.Provider dialogDelegateProvider;

    /**
     * Stores the providers without checking them, so a null one goes unnoticed until get() calls
     * it and throws NullPointerException. The argument order must match the field order: every
     * provider has the same raw type, so a swap still compiles.
     */
    public BottomSheetViewModelFactory(javax.inject.Provider snackbarDelegateProvider, javax.inject.Provider navigateDelegateProvider, javax.inject.Provider cancellationDelegateProvider, javax.inject.Provider navigateBackDelegateProvider, javax.inject.Provider backButtonClickDelegateProvider, javax.inject.Provider timeSelectionDelegateProvider, javax.inject.Provider prebookingTimeSelectionDelegateProvider, javax.inject.Provider locationSelectionDelegateProvider, javax.inject.Provider paymentMethodReminderDelegateProvider, javax.inject.Provider ticketReminderDelegateProvider, javax.inject.Provider dialogDelegateProvider) {
        this.snackbarDelegateProvider = snackbarDelegateProvider;
        this.navigateDelegateProvider = navigateDelegateProvider;
        this.cancellationDelegateProvider = cancellationDelegateProvider;
        this.navigateBackDelegateProvider = navigateBackDelegateProvider;
        this.backButtonClickDelegateProvider = backButtonClickDelegateProvider;
        this.timeSelectionDelegateProvider = timeSelectionDelegateProvider;
        this.prebookingTimeSelectionDelegateProvider = prebookingTimeSelectionDelegateProvider;
        this.locationSelectionDelegateProvider = locationSelectionDelegateProvider;
        this.paymentMethodReminderDelegateProvider = paymentMethodReminderDelegateProvider;
        this.ticketReminderDelegateProvider = ticketReminderDelegateProvider;
        this.dialogDelegateProvider = dialogDelegateProvider;
    }

    /**
     * Same as calling the constructor, with the arguments in the same order.
     */
    public static BottomSheetViewModelFactory create(javax.inject.Provider snackbarDelegateProvider, javax.inject.Provider navigateDelegateProvider, javax.inject.Provider cancellationDelegateProvider, javax.inject.Provider navigateBackDelegateProvider, javax.inject.Provider backButtonClickDelegateProvider, javax.inject.Provider timeSelectionDelegateProvider, javax.inject.Provider prebookingTimeSelectionDelegateProvider, javax.inject.Provider locationSelectionDelegateProvider, javax.inject.Provider paymentMethodReminderDelegateProvider, javax.inject.Provider ticketReminderDelegateProvider, javax.inject.Provider dialogDelegateProvider) {
        return new BottomSheetViewModelFactory(snackbarDelegateProvider, navigateDelegateProvider, cancellationDelegateProvider, navigateBackDelegateProvider, backButtonClickDelegateProvider, timeSelectionDelegateProvider, prebookingTimeSelectionDelegateProvider, locationSelectionDelegateProvider, paymentMethodReminderDelegateProvider, ticketReminderDelegateProvider, dialogDelegateProvider);
    }

    /**
     * Arguments are matched by position: each goes to BookingScreenDelegate's constructor in the
     * order given, and the parameter names play no part in it; for example, the one named
     * navigateDelegate is whatever Stoppable is passed second.
     */
    public static BookingScreenDelegate newInstance(SnackbarEventSource snackbarDelegate, Stoppable navigateDelegate, Pollable cancellationDelegate, LoadableScreen navigateBackDelegate, Refreshable backButtonClickDelegate, TimeSelectionHandler timeSelectionDelegate, TripView prebookingTimeSelectionDelegate, StationPickerViewModel locationSelectionDelegate, Suspendable paymentMethodReminderDelegate, TicketReminderHandler ticketReminderDelegate, DialogEventSource dialogDelegate) {
        return new BookingScreenDelegate(snackbarDelegate, navigateDelegate, cancellationDelegate, navigateBackDelegate, backButtonClickDelegate, timeSelectionDelegate, prebookingTimeSelectionDelegate, locationSelectionDelegate, paymentMethodReminderDelegate, ticketReminderDelegate, dialogDelegate);
    }

    @Override
    public BookingScreenDelegate get() {
        // Calls the eleven providers in declaration order, snackbar first and dialog last, and
        // casts each result to the type newInstance expects at that position; a provider that
        // throws stops the build before the delegate exists.
        return newInstance((SnackbarEventSource) this.snackbarDelegateProvider.get(), (Stoppable) this.navigateDelegateProvider.get(), (Pollable) this.cancellationDelegateProvider.get(), (LoadableScreen) this.navigateBackDelegateProvider.get(), (Refreshable) this.backButtonClickDelegateProvider.get(), (TimeSelectionHandler) this.timeSelectionDelegateProvider.get(), (TripView) this.prebookingTimeSelectionDelegateProvider.get(), (StationPickerViewModel) this.locationSelectionDelegateProvider.get(), (Suspendable) this.paymentMethodReminderDelegateProvider.get(), (TicketReminderHandler) this.ticketReminderDelegateProvider.get(), (DialogEventSource) this.dialogDelegateProvider.get());
    }
}
