/*
 * Builds a ViewModelProvider component from an AuthComponentProvider. builder() returns a Builder,
 * and authComponentProvider(...) must be called before build(). The resulting component creates a
 * login view model from the module's logout trigger on request.
 */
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
        private AuthComponentProvider module;

        private Builder() {
        }

        public Builder authComponentProvider(AuthComponentProvider module) {
            // Preconditions.checkNotNull is applied to the argument before it is stored.
            this.module = (AuthComponentProvider) Preconditions.checkNotNull(module);
            return this;
        }

        public ViewModelProvider build() {
            // Throws IllegalStateException naming AuthComponentProvider if the setter was never
            // called.
            Preconditions.checkBuilderRequirement(this.module, AuthComponentProvider.class);
            return new ComponentImpl(this.module);
        }
    }

    private static final class ComponentImpl implements ViewModelProvider {
        private final ComponentImpl componentImpl;
        private final AuthComponentProvider module;

        private LoginScreenViewModel getViewModelProvider() {
            // A new LoginScreenViewModel is built on every call. checkNotNullFromComponent rejects
            // a null trigger from the module before the StateSource cast.
            return new LoginScreenViewModel((StateSource) Preconditions.checkNotNullFromComponent(this.module.getLogoutTrigger()));
        }

        private ComponentImpl(AuthComponentProvider module) {
            this.componentImpl = this;
            this.module = module;
        }

        @Override
        public BaseViewModel getViewModel() {
            return getViewModelProvider();
        }
    }
}
