/*
 * Wires the rating screen's presenter from five outside dependencies. Builder collects them, each
 * setter rejecting null, and build checks that all five are set before creating
 * RatingComponentImpl, which callers see only as a PresenterFactory. Each createPresenter call
 * then asks the held providers for a RideLoader, a GetAllProductsAction and an ApiService, and
 * assembles a new RatingsPresenter with the booking arguments unwrapped from RatingArgs.
 */
package app.rating;

import api.client.ApiServiceProvider;
import app.api.ApiService;
import app.bootstrap2.ComponentProvider;
import app.bootstrap2.GetAllProductsAction;
import app.startup.AppDependencies;
import ride.RideLoader;
import ride.RideLoaderProvider;
import dagger.internal.Preconditions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RatingComponent {

    /**
     * Returns a new, empty Builder on each call; all five setters must run before build succeeds.
     */
    @NotNull
    public static final Builder builder() {
        return new Builder();
    }

    /**
     * Keeps the inputs handed over by Builder.build and builds a whole new presenter graph per
     * request; nothing is cached, so two calls give two independent presenters.
     */
    private static final class RatingComponentImpl implements PresenterFactory {

        /**
         * Supplies the GetAllProductsAction given to the criteria loader.
         */
        @NotNull
        private final ComponentProvider dataSource;

        /**
         * Supplies the RideLoader given to the criteria loader.
         */
        @NotNull
        private final RideLoaderProvider host;

        @NotNull
        private final RatingComponentImpl self;

        /**
         * Holds the booking args that RatingProvider unwraps for each presenter.
         */
        @NotNull
        private final RatingArgs parent;

        /**
         * Supplies the ApiService wrapped by RatingRepository.
         */
        @NotNull
        private final ApiServiceProvider repository;

        /**
         * Builds its three parts in argument order on each call: criteria loader, repository, then
         * booking args.
         */
        @NotNull
        private RatingsPresenter createViewModel() {
            return new RatingsPresenter(createRatingState(), createRatingRepository(), RatingProvider.provide(parent));
        }

        private RatingCriteriaLoader createRatingState() {
            // checkNotNullFromComponent throws if either provider returns null, so the failure
            // shows up at presenter creation, not later inside the loader.
            return new RatingCriteriaLoader((RideLoader) Preconditions.checkNotNullFromComponent(host.getRideLoader()),
                    (GetAllProductsAction) Preconditions.checkNotNullFromComponent(dataSource.getBootstrapper()));
        }

        private RatingRepository createRatingRepository() {
            return new RatingRepository((ApiService) Preconditions.checkNotNullFromComponent(repository.getService()));
        }

        @Override
        @NotNull
        public RatingPresenter createPresenter() {
            return createViewModel();
        }

        private RatingComponentImpl(@NotNull RatingArgs parent, @NotNull AppDependencies account,
                                    @NotNull ApiServiceProvider repository, @NotNull ComponentProvider dataSource,
                                    @NotNull RideLoaderProvider host) {
            this.dataSource = dataSource;
            this.host = host;
            this.self = this;
            this.parent = parent;
            this.repository = repository;
        }
    }

    public static final class Builder {

        @Nullable
        private AppDependencies account;

        @Nullable
        private ApiServiceProvider repository;

        @Nullable
        private ComponentProvider dataSource;

        @Nullable
        private RatingArgs parent;

        @Nullable
        private RideLoaderProvider host;

        @NotNull
        public final Builder setAccount(@NotNull AppDependencies account) {
            this.account = (AppDependencies) Preconditions.checkNotNull(account);
            return this;
        }

        @NotNull
        public final PresenterFactory build() {
            // Checks run in this order and stop at the first unset field; for example, with only
            // host missing, build throws IllegalStateException naming RideLoaderProvider.
            Preconditions.checkBuilderRequirement(this.parent, RatingArgs.class);
            Preconditions.checkBuilderRequirement(this.account, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.repository, ApiServiceProvider.class);
            Preconditions.checkBuilderRequirement(this.dataSource, ComponentProvider.class);
            Preconditions.checkBuilderRequirement(this.host, RideLoaderProvider.class);
            return new RatingComponentImpl(parent, account, repository, dataSource, host);
        }

        @NotNull
        public final Builder setRepository(@NotNull ApiServiceProvider repository) {
            this.repository = (ApiServiceProvider) Preconditions.checkNotNull(repository);
            return this;
        }

        @NotNull
        public final Builder setDataSource(@NotNull ComponentProvider dataSource) {
            this.dataSource = (ComponentProvider) Preconditions.checkNotNull(dataSource);
            return this;
        }

        @NotNull
        public final Builder setParent(@NotNull RatingArgs parent) {
            this.parent = (RatingArgs) Preconditions.checkNotNull(parent);
            return this;
        }

        @NotNull
        public final Builder setHost(@NotNull RideLoaderProvider host) {
            this.host = (RideLoaderProvider) Preconditions.checkNotNull(host);
            return this;
        }

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }
    }
}
