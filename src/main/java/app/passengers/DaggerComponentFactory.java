/*
 * Assembles the referral prompt view model through a builder that must receive three modules
 * before build() succeeds. The built component keeps the service and network modules. Each
 * getFeature() call creates a fresh ReferralPromptCheck from two network module results. It passes
 * that check, together with the network module's apiSource() result, to
 * ServiceProvision.provideFeature. Each module result is null-checked only when it is used, so a
 * module returning null fails when the feature is requested, not at build time.
 */
package app.passengers;

import app.bootstrap.BootstrapProvider;
import app.di.NetworkModule;
import app.request.ReferralPromptCheck;

import dagger.internal.Preconditions;

import referral.HasShownReferralPromptAction;
import referral.ReferralsEnabledAction;
import referral.SetReferralPromptShownAction;

public abstract class DaggerComponentFactory {
    private static final class ComponentImpl implements ComponentApi {
        private final ComponentImpl component = this;
        private final ReferralPromptContext serviceModule;
        private final NetworkModule networkModule;

        @Override
        public SylaVoViewModel getFeature() {
            // Arguments are evaluated left to right, so the helper is created before apiSource()
            // is queried; a null from apiSource() throws NullPointerException here.
            return ServiceProvision.provideFeature(serviceModule, provideHelper(), (SetReferralPromptShownAction) Preconditions.checkNotNullFromComponent(networkModule.apiSource()));
        }

        private ReferralPromptCheck provideHelper() {
            // apiHelper() supplies the shown-prompt query and apiGateway() the enabled query; each
            // is checked for null before the constructor runs.
            return new ReferralPromptCheck((HasShownReferralPromptAction) Preconditions.checkNotNullFromComponent(networkModule.apiHelper()), (ReferralsEnabledAction) Preconditions.checkNotNullFromComponent(networkModule.apiGateway()));
        }

        private ComponentImpl(ReferralPromptContext serviceModuleParam, NetworkModule networkModuleParam, BootstrapProvider bootstrapProviderParam) {
            this.serviceModule = serviceModuleParam;
            this.networkModule = networkModuleParam;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ReferralPromptContext serviceModule;
        private NetworkModule networkModule;
        private BootstrapProvider bootstrapProvider;

        public Builder fallbackModule(BootstrapProvider bootstrapProvider) {
            this.bootstrapProvider = (BootstrapProvider) Preconditions.checkNotNull(bootstrapProvider);
            return this;
        }

        public ComponentApi build() {
            // The checks run in this order, so when several modules are missing, the
            // IllegalStateException names only the first of them, starting with the service
            // module.
            Preconditions.checkBuilderRequirement(this.serviceModule, ReferralPromptContext.class);
            Preconditions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
            Preconditions.checkBuilderRequirement(this.bootstrapProvider, BootstrapProvider.class);
            return new ComponentImpl(this.serviceModule, this.networkModule, this.bootstrapProvider);
        }

        public Builder setServiceModule(ReferralPromptContext module) {
            this.serviceModule = (ReferralPromptContext) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setNetworkModule(NetworkModule module) {
            this.networkModule = (NetworkModule) Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }
}
