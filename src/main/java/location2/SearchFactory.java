package location2;

import app.product.selection.ProductSelectionEventSender;
import app.product.selection.SelectedProductAction;
import app.product.selection.SelectedProductFlowProvider;

import app.ride.booking.ListFilter;
import app.ride.booking.StringAction;
import app.ride.booking.VehicleAction;

import di.component.DialogComponent;

import feature.FeatureKnot;

/**
 * Provider for ProductSelectionFeature, built from nine injected dependencies.
 */
public final class SearchFactory implements wg.e_2 {
    private final Jh.a_2 configProvider;
    private final Jh.a_2 eventSenderProvider;
    private final Jh.a_2 filterProvider;
    private final Jh.a_2 flowProvider;
    private final Jh.a_2 nameProvider;
    private final Jh.a_2 navigatorProvider;
    private final Jh.a_2 repositoryProvider;
    private final Jh.a_2 scopeProvider;
    private final Jh.a_2 settingsProvider;

    /**
     * The order of the constructor parameters differs from the order in which get() passes them to
     * newInstance, so match each dependency by name and not by position.
     */
    public SearchFactory(Jh.a_2 nameProvider, Jh.a_2 configProvider, Jh.a_2 repositoryProvider, Jh.a_2 settingsProvider, Jh.a_2 navigatorProvider, Jh.a_2 flowProvider, Jh.a_2 eventSenderProvider, Jh.a_2 filterProvider, Jh.a_2 scopeProvider) {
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

    public static SearchFactory create(Jh.a_2 nameProvider, Jh.a_2 configProvider, Jh.a_2 repositoryProvider, Jh.a_2 settingsProvider, Jh.a_2 navigatorProvider, Jh.a_2 flowProvider, Jh.a_2 eventSenderProvider, Jh.a_2 filterProvider, Jh.a_2 scopeProvider) {
        return new SearchFactory(nameProvider, configProvider, repositoryProvider, settingsProvider, navigatorProvider, flowProvider, eventSenderProvider, filterProvider, scopeProvider);
    }

    public static ProductSelectionFeature newInstance(String name, FeatureKnot featureKnot, SelectedProductAction selectedProductAction, VehicleAction vehicleAction, StringAction stringAction, SelectedProductFlowProvider selectedProductFlowProvider, ProductSelectionEventSender productSelectionEventSender, ListFilter listFilter, DialogComponent dialogComponent) {
        return new ProductSelectionFeature(name, featureKnot, selectedProductAction, vehicleAction, stringAction, selectedProductFlowProvider, productSelectionEventSender, listFilter, dialogComponent);
    }

    @Override
    public ProductSelectionFeature get() {
        // The casts pair provider names with unrelated types: the repository provider supplies a
        // SelectedProductAction, the settings provider a VehicleAction, the navigator provider a
        // StringAction, and the scope provider a DialogComponent. Binding a provider of any other
        // type fails with ClassCastException here. Each call fetches every dependency again and
        // builds a new feature.
        return newInstance((String) this.nameProvider.get(), (FeatureKnot) this.configProvider.get(), (SelectedProductAction) this.repositoryProvider.get(), (VehicleAction) this.settingsProvider.get(), (StringAction) this.navigatorProvider.get(), (SelectedProductFlowProvider) this.flowProvider.get(), (ProductSelectionEventSender) this.eventSenderProvider.get(), (ListFilter) this.filterProvider.get(), (DialogComponent) this.scopeProvider.get());
    }
}
