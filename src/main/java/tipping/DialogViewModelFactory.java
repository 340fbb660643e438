/*
 * Dagger binding factory for TipViewModel: get() resolves FormatMoneyAction, TippingSource and
 * TipCreator from its three providers, in that order, and passes them through newInstance to the
 * TipViewModel constructor. Unlike the module-based factories, no null check is applied, since a
 * constructor never returns null.
 */
package tipping;

import javax.inject.Provider;

import app.payment2.FormatMoneyAction;
import app.payment2.TipCreator;

import tipping2.TippingSource;

import dagger.internal.Factory;

/**
 * Binding factory that makes a new TipViewModel on every get.
 */
public final class DialogViewModelFactory implements Factory {
    private final Provider resourceProvider;
    private final Provider sessionProvider;
    /**
     * Yields the FormatMoneyAction passed first to the constructor; sessionProvider yields the
     * TippingSource and resourceProvider the TipCreator.
     */
    private final Provider stateProvider;

    public DialogViewModelFactory(Provider stateProvider, Provider sessionProvider, Provider resourceProvider) {
        this.stateProvider = stateProvider;
        this.sessionProvider = sessionProvider;
        this.resourceProvider = resourceProvider;
    }

    public static DialogViewModelFactory create(Provider stateProvider, Provider sessionProvider, Provider resourceProvider) {
        return new DialogViewModelFactory(stateProvider, sessionProvider, resourceProvider);
    }

    public static TipViewModel newInstance(FormatMoneyAction state, TippingSource session, TipCreator resourceProvider) {
        return new TipViewModel(state, session, resourceProvider);
    }

    @Override
    public TipViewModel get() {
        return newInstance((FormatMoneyAction) stateProvider.get(), (TippingSource) sessionProvider.get(), (TipCreator) resourceProvider.get());
    }
}
