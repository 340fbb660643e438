package app.payment.selection;

import app.payment2.ExposedDropdownMenuColors;
import app.payment2.FormatPaymentMethodAction;
import app.payment2.GetAddPaymentMethodScreenAction;

import app.onboarding2.PaymentsStore;
import app.onboarding2.SuspendLoader;

import Rh.P_2;

import Uh.A_2;
import Uh.B_2;

/**
 * Factory that builds an AddPaymentMethodPresenter from eight providers.
 */
public final class DetailsPresenterFactory implements wg.e_2 {
    private final Jh.a_2 addPaymentMethodScreenAction;
    private final Jh.a_2 coroutineScope;
    private final Jh.a_2 exposedDropdownMenuColors;
    private final Jh.a_2 formatPaymentMethodAction;
    private final Jh.a_2 mutableSignaler;
    private final Jh.a_2 mutableStateFlow;
    private final Jh.a_2 paymentsStore;
    private final Jh.a_2 suspendLoader;

    /**
     * The argument order is significant. Provider feeds the screen action, provider2 the dropdown
     * colors, and so on through provider8, which feeds the coroutine scope. Swapping two providers
     * of different types would only fail at the cast in get.
     */
    public DetailsPresenterFactory(Jh.a_2 provider, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5, Jh.a_2 provider6, Jh.a_2 provider7, Jh.a_2 provider8) {
        this.addPaymentMethodScreenAction = provider;
        this.exposedDropdownMenuColors = provider2;
        this.suspendLoader = provider3;
        this.paymentsStore = provider4;
        this.formatPaymentMethodAction = provider5;
        this.mutableStateFlow = provider6;
        this.mutableSignaler = provider7;
        this.coroutineScope = provider8;
    }

    @Override
    public AddPaymentMethodPresenter get() {
        // Every call creates a fresh presenter from freshly resolved dependencies. Nothing is
        // cached here.
        return newInstance((GetAddPaymentMethodScreenAction) this.addPaymentMethodScreenAction.get(), (ExposedDropdownMenuColors) this.exposedDropdownMenuColors.get(), (SuspendLoader) this.suspendLoader.get(), (PaymentsStore) this.paymentsStore.get(), (FormatPaymentMethodAction) this.formatPaymentMethodAction.get(), (B_2) this.mutableStateFlow.get(), (A_2) this.mutableSignaler.get(), (P_2) this.coroutineScope.get());
    }

    public static DetailsPresenterFactory create(Jh.a_2 provider, Jh.a_2 provider2, Jh.a_2 provider3, Jh.a_2 provider4, Jh.a_2 provider5, Jh.a_2 provider6, Jh.a_2 provider7, Jh.a_2 provider8) {
        return new DetailsPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Static path for building the presenter with explicit dependencies.
     */
    public static AddPaymentMethodPresenter newInstance(GetAddPaymentMethodScreenAction addPaymentMethodScreenAction, ExposedDropdownMenuColors exposedDropdownMenuColors, SuspendLoader suspendLoader, PaymentsStore paymentsStore, FormatPaymentMethodAction formatPaymentMethodAction, B_2 mutableStateFlow, A_2 mutableSignaler, P_2 coroutineScope) {
        return new AddPaymentMethodPresenter(addPaymentMethodScreenAction, exposedDropdownMenuColors, suspendLoader, paymentsStore, formatPaymentMethodAction, mutableStateFlow, mutableSignaler, coroutineScope);
    }
}
