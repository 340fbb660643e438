/*
 * Builds AddPaymentMethodPresenter instances for Dagger from eight injected providers. The
 * constructor and create only store the providers. Each get call reads every provider once, casts
 * the results to the presenter's dependency types and hands them to newInstance, which calls the
 * presenter constructor. Because get resolves the providers afresh each time, whether two
 * presenters share a store, flow or scope depends on how each provider is scoped. newInstance can
 * also be called directly with ready-made dependencies.
 */
package app.payment.selection;

import app.payment2.PaymentSelectionListener;
import app.payment2.FormatPaymentMethodAction;
import app.payment2.GetAddPaymentMethodScreenAction;

import app.onboarding2.PaymentsStore;
import app.onboarding2.PrivacyViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DetailsPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider addPaymentMethodScreenAction;
    private final javax.inject.Provider coroutineScope;
    private final javax.inject.Provider exposedDropdownMenuColors;
    private final javax.inject.Provider formatPaymentMethodAction;
    private final javax.inject.Provider mutableSignaler;
    private final javax.inject.Provider mutableStateFlow;
    private final javax.inject.Provider paymentsStore;
    private final javax.inject.Provider suspendLoader;

    /**
     * Arguments are matched by position, not by name. In order, the providers must yield a
     * GetAddPaymentMethodScreenAction, a PaymentSelectionListener, a PrivacyViewModel, a
     * PaymentsStore, a FormatPaymentMethodAction, a MutableStateFlow, a MutableSharedFlow and a
     * CoroutineScope. A provider of the wrong type is not caught here; it fails with
     * ClassCastException only when get runs.
     */
    public DetailsPresenterFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8) {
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
        // The casts follow the constructor's positional mapping, so exposedDropdownMenuColors
        // feeds the PaymentSelectionListener slot and suspendLoader feeds the PrivacyViewModel
        // slot. When adding a dependency, keep this list and the constructor in step.
        return newInstance((GetAddPaymentMethodScreenAction) this.addPaymentMethodScreenAction.get(), (PaymentSelectionListener) this.exposedDropdownMenuColors.get(), (PrivacyViewModel) this.suspendLoader.get(), (PaymentsStore) this.paymentsStore.get(), (FormatPaymentMethodAction) this.formatPaymentMethodAction.get(), (MutableStateFlow) this.mutableStateFlow.get(), (MutableSharedFlow) this.mutableSignaler.get(), (CoroutineScope) this.coroutineScope.get());
    }

    /**
     * Static alternative to the constructor, with the same argument order.
     */
    public static DetailsPresenterFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8) {
        return new DetailsPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static AddPaymentMethodPresenter newInstance(GetAddPaymentMethodScreenAction addPaymentMethodScreenAction, PaymentSelectionListener exposedDropdownMenuColors, PrivacyViewModel suspendLoader, PaymentsStore paymentsStore, FormatPaymentMethodAction formatPaymentMethodAction, MutableStateFlow mutableStateFlow, MutableSharedFlow mutableSignaler, CoroutineScope coroutineScope) {
        return new AddPaymentMethodPresenter(addPaymentMethodScreenAction, exposedDropdownMenuColors, suspendLoader, paymentsStore, formatPaymentMethodAction, mutableStateFlow, mutableSignaler, coroutineScope);
    }
}
