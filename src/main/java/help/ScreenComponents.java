/*
 * Builds a screen's dependency graph by hand: a builder collects three non-null dependencies, and
 * the component it produces creates a view model on request. Each getViewModel call constructs a
 * new HelpContentLoader from the bootstrap repository and the selected-product action, then wraps
 * it in a new RideListItems, so no instance is shared between calls. The setters can be called in
 * any order, but build fails unless all three have been set.
 */
package help;

import api.client.ApiServiceProvider;

import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;

import app.data.DataSource;

import app.product.selection.SelectedProductAction;

import dagger.internal.Preconditions;

public abstract class ScreenComponents {

    public static Builder builder() {
        return new Builder();
    }

    public final static class Builder {

        private Builder() {
        }

        /**
         * These fields start null and stay null until the matching setter runs, which is what
         * build checks.
         */
        private BootstrapProvider appComponent;
        private ApiServiceProvider repository;
        private DataSource dataSource;

        public Builder appComponent(BootstrapProvider appComponent) {
            // Each setter rejects null at once, so a null argument fails at the setter call rather
            // than later in build.
            this.appComponent = (BootstrapProvider) Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder repository(ApiServiceProvider repository) {
            this.repository = (ApiServiceProvider) Preconditions.checkNotNull(repository);
            return this;
        }

        public Builder dataSource(DataSource dataSource) {
            this.dataSource = (DataSource) Preconditions.checkNotNull(dataSource);
            return this;
        }

        /**
         * Return a new {@link ScreenComponent}.
         */
        public ScreenComponent build() {
            // All three setters must run before build; each field is handed to Preconditions.a with its type
            // before the component is constructed.
            Preconditions.checkBuilderRequirement(appComponent, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(repository, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(dataSource, DataSource.class);
            // The implementation is constructed only after all three requirement checks have
            // passed.
            return new ScreenComponentImpl(appComponent, repository, dataSource);
        }
    }

    private final static class ScreenComponentImpl implements ScreenComponent {

        private final BootstrapProvider appComponent;
        private final DataSource dataSource;
        /**
         * Refers to this same instance; the factory methods below are reached through it.
         */
        private final ScreenComponentImpl self = this;

        private ScreenComponentImpl(
                BootstrapProvider appComponent,
                ApiServiceProvider repository,
                DataSource dataSource
        ) {
            // by the time we get here we know the above is no null thus we don't have to check it
            // again.
            this.appComponent = appComponent;
            this.dataSource = dataSource;
        }

        private HelpContentLoader createPresenter() {
            // Both getter results go through checkNotNullFromComponent, so a null from either
            // upstream component fails here instead of inside the loader.
            return new HelpContentLoader(
                    (BootstrapRepository) Preconditions.checkNotNullFromComponent(appComponent.getRepository2()),
                    (SelectedProductAction) Preconditions.checkNotNullFromComponent(dataSource.getSelectedProductAction()));
        }

        private RideListItems createViewModel() {
            // Builds a new presenter on each call, so every view model gets its own loader.
            return new RideListItems(self.createPresenter());
        }

        @Override
        public ScreenViewModel getViewModel() {
            // No caching is done here: each call returns a new view model, so a caller that needs
            // one instance must keep the result.
            return self.createViewModel();
        }

    }
}
