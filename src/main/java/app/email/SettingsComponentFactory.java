/*
 * Wires the settings screen's dependencies by hand. A builder collects a repository module and a
 * bootstrap provider, and build() checks that both were supplied before creating the component.
 * The component then answers each getSettings() call with a newly assembled view model. That view
 * model takes the repository module's two profile actions and a new email validator, so nothing is
 * cached between calls. The setters may run in any order, but both must run before build().
 */
package app.email;

import app.bootstrap.BootstrapProvider;
import app.user.EditUserProfileAction;
import app.user.GetUserProfileAction;
import app.user.RepositoryModule;

import dagger.internal.Preconditions;

public abstract class SettingsComponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private RepositoryModule repositoryModule;
        private BootstrapProvider apiComponent;

        private Builder() {
        }

        public Builder setRepositoryModule(RepositoryModule module) {
            // checkNotNull throws NullPointerException here on a null module, so the builder never
            // stores null.
            this.repositoryModule = (RepositoryModule) Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setApiComponent(BootstrapProvider component) {
            this.apiComponent = (BootstrapProvider) Preconditions.checkNotNull(component);
            return this;
        }

        public SettingsComponent build() {
            // If a setter was never called, this throws IllegalStateException naming its class.
            // The provider is checked before the module.
            Preconditions.checkBuilderRequirement(apiComponent, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
            return new SettingsComponentImpl(repositoryModule, apiComponent);
        }
    }

    private static final class SettingsComponentImpl implements SettingsComponent {
        private final SettingsComponentImpl self;
        private final RepositoryModule repositoryModule;

        private SettingsComponentImpl(RepositoryModule repoArg, BootstrapProvider apiArg) {
            this.self = this;
            this.repositoryModule = repoArg;
        }

        @Override
        public SettingsViewModel getSettings() {
            return createSettingsViewModel();
        }

        private MissingEmailViewModel createSettingsViewModel() {
            // checkNotNullFromComponent throws NullPointerException if the module returns null for
            // either profile action.
            return new MissingEmailViewModel((GetUserProfileAction) Preconditions.checkNotNullFromComponent(this.repositoryModule.getUserProfileAction()), (EditUserProfileAction) Preconditions.checkNotNullFromComponent(this.repositoryModule.getEditUserProfileAction()), new EmailValidator());
        }
    }
}
