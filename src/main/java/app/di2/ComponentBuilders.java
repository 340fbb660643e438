package app.di2;

import dagger.internal.Preconditions;

public abstract class ComponentBuilders {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The module must be set before build; build passes it to Preconditions.checkBuilderRequirement with the expected class.
     */
    public static final class Builder {
        private NumberRequestState module;

        private Builder() {
        }

        public Builder module(NumberRequestState module) {
            // Preconditions.checkNotNull is applied to the argument before it is stored.
            this.module = (NumberRequestState) Preconditions.checkNotNull(module);
            return this;
        }

        public ViewModelProvider build() {
            Preconditions.checkBuilderRequirement(this.module, NumberRequestState.class);
            return new ComponentImpl(this.module);
        }
    }

    private static final class ComponentImpl implements ViewModelProvider {
        /**
         * Holds a reference to itself, assigned in the constructor.
         */
        private final ComponentImpl componentImpl;
        private final NumberRequestState module;

        private CancellationOptionsRepository getViewModelProvider() {
            // A new repository is created per request from the module's state source, so view
            // models are not shared between calls.
            return new CancellationOptionsRepository((StateSource) Preconditions.checkNotNullFromComponent(this.module.stateSource()));
        }

        private ComponentImpl(NumberRequestState module) {
            this.componentImpl = this;
            this.module = module;
        }

        @Override
        public BaseViewModel getViewModel() {
            return getViewModelProvider();
        }
    }
}
