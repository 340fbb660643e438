/*
 * Dagger factory for ProductSelectionFeature. It keeps nine providers, one per constructor
 * argument. On every call, get() resolves each provider, casts the result to the expected type and
 * passes all nine to newInstance, which builds a new feature. The constructor and create take the
 * providers in the same order as newInstance takes its arguments, so that order ties each provider
 * to its argument.
 */
package location2;

import app.product.selection.ProductSelectionEventSender;
import app.product.selection.SelectedProductAction;
import app.product.selection.SelectedProductFlowProvider;

import app.ride.booking.ListFilter;
import app.ride.booking.StringAction;
import app.ride.booking.VehicleAction;

import di.component.DialogComponent;

import de.halfbit.knot3.CompositeKnot;

public final class SearchFactory implements dagger.internal.Factory {
    /**
     * The fields are declared alphabetically, and their order has no effect; only the
     * constructor's parameter order matters.
     */
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider eventSenderProvider;
    private final javax.inject.Provider filterProvider;
    private final javax.inject.Provider flowProvider;
    private final javax.inject.Provider nameProvider;
    private final javax.inject.Provider navigatorProvider;
    private final javax.inject.Provider repositoryProvider;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider settingsProvider;

    /**
     * Argument order is name, knot, selected product action, vehicle action, string action,
     * selected product flow provider, event sender, list filter, dialog component.
     */
    public SearchFactory(javax.inject.Provider nameProvider, javax.inject.Provider configProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider settingsProvider, javax.inject.Provider navigatorProvider, javax.inject.Provider flowProvider, javax.inject.Provider eventSenderProvider, javax.inject.Provider filterProvider, javax.inject.Provider scopeProvider) {
        this.nameProvider = nameProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.navigatorProvider = navigatorProvider;
        this.flowProvider = flowProvider;
        this.eventSenderProvider = eventSenderProvider;
        this.filterProvider = filterProvider;
        this.scopeProvider = scopeProvider;
    }

    public static SearchFactory create(javax.inject.Provider nameProvider, javax.inject.Provider configProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider settingsProvider, javax.inject.Provider navigatorProvider, javax.inject.Provider flowProvider, javax.inject.Provider eventSenderProvider, javax.inject.Provider filterProvider, javax.inject.Provider scopeProvider) {
        return new SearchFactory(nameProvider, configProvider, repositoryProvider, settingsProvider, navigatorProvider, flowProvider, eventSenderProvider, filterProvider, scopeProvider);
    }

    public static ProductSelectionFeature newInstance(String name, CompositeKnot featureKnot, SelectedProductAction selectedProductAction, VehicleAction vehicleAction, StringAction stringAction, SelectedProductFlowProvider selectedProductFlowProvider, ProductSelectionEventSender productSelectionEventSender, ListFilter listFilter, DialogComponent dialogComponent) {
        return new ProductSelectionFeature(name, featureKnot, selectedProductAction, vehicleAction, stringAction, selectedProductFlowProvider, productSelectionEventSender, listFilter, dialogComponent);
    }

    @Override
    public ProductSelectionFeature get() {
        // nameProvider gives the String name, configProvider the CompositeKnot, repositoryProvider
        // the SelectedProductAction and settingsProvider the VehicleAction. navigatorProvider
        // gives the StringAction, flowProvider the SelectedProductFlowProvider,
        // eventSenderProvider the ProductSelectionEventSender, filterProvider the ListFilter and
        // scopeProvider the DialogComponent. A mismatch throws ClassCastException here.
        return newInstance((String) this.nameProvider.get(), (CompositeKnot) this.configProvider.get(), (SelectedProductAction) this.repositoryProvider.get(), (VehicleAction) this.settingsProvider.get(), (StringAction) this.navigatorProvider.get(), (SelectedProductFlowProvider) this.flowProvider.get(), (ProductSelectionEventSender) this.eventSenderProvider.get(), (ListFilter) this.filterProvider.get(), (DialogComponent) this.scopeProvider.get());
    }
}
