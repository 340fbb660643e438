/*
 * Builds the dependency graph that produces AppVersionOutdatedViewModel instances. A Builder
 * collects three required dependencies, supplies its own ViewModelCreator module, checks that
 * nothing is missing and constructs ComponentImpl. Each create call then takes a
 * PotentialAppUpdateProvider from the OutdatedAppComponent and an ApiService from the
 * ApiServiceProvider and passes both to PresenterFactory.
 */
package app.update.outdated;

import api.client.ApiServiceProvider;

import app.api.ApiService;
import app.startup.AppDependencies;

import dagger.internal.Preconditions;

abstract class ComponentBuilders {

    static final class Builder {
        private OutdatedAppComponent dependencies;
        private ApiServiceProvider dataSource;
        private ViewModelCreator module;
        private AppDependencies storage;

        public Builder setDependencies(OutdatedAppComponent dependencies) {
            // Null is rejected when the setter is called, so build only has to detect setters that
            // were never called.
            this.dependencies = (OutdatedAppComponent) Preconditions.checkNotNull(dependencies);
            return this;
        }

        public Builder setStorage(AppDependencies storage) {
            this.storage = (AppDependencies) Preconditions.checkNotNull(storage);
            return this;
        }

        public Builder setDataSource(ApiServiceProvider dataSource) {
            this.dataSource = (ApiServiceProvider) Preconditions.checkNotNull(dataSource);
            return this;
        }

        public Injector build() {

            // The Builder has no setter for module, so this default is always the module that is
            // used.
            if (this.module == null) {
                this.module = new ViewModelCreator();
            }

            // Each check throws IllegalStateException naming the missing class when its setter was
            // never called, so no ComponentImpl is built.
            Preconditions.checkBuilderRequirement(this.dependencies, OutdatedAppComponent.class);
            Preconditions.checkBuilderRequirement(this.dataSource, ApiServiceProvider.class);

            Preconditions.checkBuilderRequirement(this.storage, AppDependencies.class);
            return new ComponentImpl(this.module, this.dependencies, this.dataSource, this.storage);
        }

        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements Injector {
        private final ViewModelCreator module;
        private final OutdatedAppComponent dependencies;
        private final AppDependencies storage;
        private final ApiServiceProvider dataSource;
        private final ComponentImpl self = this;

        @Override
        public AppVersionOutdatedViewModel create() {
            // Nothing is cached here: every call fetches both dependencies again and builds a new
            // view model. A null from either getter fails at this point rather than later inside
            // the view model.
            return PresenterFactory.createPresenter(this.module, (PotentialAppUpdateProvider) Preconditions.checkNotNullFromComponent(this.dependencies.getPotentialAppUpdateProvider()), (ApiService) Preconditions.checkNotNullFromComponent(this.dataSource.getService()));
        }

        private ComponentImpl(ViewModelCreator storableDefaultsModule, OutdatedAppComponent outdatedAppComponent, ApiServiceProvider apiServiceProvider, AppDependencies appComponent) {
            this.module = storableDefaultsModule;
            this.dependencies = outdatedAppComponent;
            this.storage = appComponent;
            this.dataSource = apiServiceProvider;
        }
    }
}
