/*
 * A Dagger-style component. A Builder collects five dependencies, each null-checked when set, and
 * build() fails if any is missing before it creates a ComponentImpl. Each getViewModel call
 * creates a fresh ScreenViewModel. It builds a new TicketingProductRepository from the time module
 * and the API provider, takes money formatting and purchasing from the payment component, and
 * takes date formatting from the time module.
 */
package calrivik;

import app.api.ApiService;
import api.client.ApiServiceProvider;
import app.format.DateFormatter;
import app.format.TimeModule;
import app.format.TimeSource;
import app.payment2.FormatMoneyAction;
import app.payment2.PaymentComponent;
import app.payment2.TicketingProductPurchaser;
import app.startup.AppDependencies;
import ticketing.TicketingProductRepository;
import dagger.internal.Preconditions;

public abstract class ScreenComponentBuilder {

    /**
     * Each setter rejects null at once through checkNotNull and returns the builder for chaining.
     * Calling the same setter again replaces the earlier value.
     */
    public static final class Builder {
        private CalriVikViewModelBuilder module;
        private AppDependencies config;
        private ApiServiceProvider network;
        private PaymentComponent storage;
        private TimeModule repository;

        public ScreenComponent build() {
            // checkBuilderRequirement throws IllegalStateException for the first unset dependency,
            // checked in this order, and names its class.
            Preconditions.checkBuilderRequirement(this.module, CalriVikViewModelBuilder.class);
            Preconditions.checkBuilderRequirement(this.config, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.network, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(this.storage, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(this.repository, TimeModule.class);
            return new ComponentImpl(this.module, this.config, this.network, this.storage, this.repository);
        }

        public Builder setConfig(AppDependencies appDependencies) {
            this.config = (AppDependencies) Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public Builder setNetwork(ApiServiceProvider apiServiceProvider) {
            this.network = (ApiServiceProvider) Preconditions.checkNotNull(apiServiceProvider);
            return this;
        }

        public Builder setRepository(TimeModule timeModule) {
            this.repository = (TimeModule) Preconditions.checkNotNull(timeModule);
            return this;
        }

        public Builder setStorage(PaymentComponent paymentComponent) {
            this.storage = (PaymentComponent) Preconditions.checkNotNull(paymentComponent);
            return this;
        }

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }

        public Builder setModule(CalriVikViewModelBuilder viewModelBuilder) {
            this.module = (CalriVikViewModelBuilder) Preconditions.checkNotNull(viewModelBuilder);
            return this;
        }

        // The setters under the names CalriVikViewModelFactory calls.

        public Builder appDependencies(AppDependencies appDependencies) {
            // Delegating gives each alias the same null check as the setter it wraps.
            return setConfig(appDependencies);
        }

        public Builder apiServiceProvider(ApiServiceProvider apiServiceProvider) {
            return setNetwork(apiServiceProvider);
        }

        public Builder paymentComponent(PaymentComponent paymentComponent) {
            return setStorage(paymentComponent);
        }

        public Builder calriVikViewModelBuilder(CalriVikViewModelBuilder viewModelBuilder) {
            return setModule(viewModelBuilder);
        }

        public Builder timeModule(TimeModule timeModule) {
            return setRepository(timeModule);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements ScreenComponent {
        private final ComponentImpl componentImpl = this;
        private final CalriVikViewModelBuilder module;
        private final TimeModule repository;
        private final ApiServiceProvider network;
        private final PaymentComponent storage;

        /**
         * Builds a new repository on each call from the time provider and the API service. Each is
         * null-checked with the component-provision check, which throws if the supplying module
         * returned null.
         */
        private TicketingProductRepository createSettings() {
            return new TicketingProductRepository((TimeSource) Preconditions.checkNotNullFromComponent(this.repository.getTimeProvider()), (ApiService) Preconditions.checkNotNullFromComponent(this.network.getService()));
        }

        @Override
        public ScreenViewModel getViewModel() {
            // No instance is cached: every call builds a new repository and passes it, with the
            // payment and date helpers, to ComponentFactory.create.
            return ComponentFactory.create(this.module, createSettings(), (FormatMoneyAction) Preconditions.checkNotNullFromComponent(this.storage.getPaymentFlowNavigator()), (DateFormatter) Preconditions.checkNotNullFromComponent(this.repository.getTimeFormatter()), (TicketingProductPurchaser) Preconditions.checkNotNullFromComponent(this.storage.getPaymentAuthenticator()));
        }

        private ComponentImpl(CalriVikViewModelBuilder viewModelBuilder, AppDependencies appDependencies, ApiServiceProvider apiServiceProvider, PaymentComponent paymentComponent, TimeModule timeModule) {
            this.module = viewModelBuilder;
            this.repository = timeModule;
            this.network = apiServiceProvider;
            this.storage = paymentComponent;
        }
    }
}
