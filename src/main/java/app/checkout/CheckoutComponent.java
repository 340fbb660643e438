/*
 * Builds a BookingViewModel from nine dependency holders that the caller supplies. A caller gets a
 * Builder from builder(), passes every dependency through its setters, and then calls build().
 * build() checks that each dependency was set and hands them all to Impl. Impl keeps them in final
 * fields. Each time component() runs, Impl makes new FareRecalculator, RetryPolicy, RidePurchaser
 * and ReferralPromptCheck instances and fetches the other collaborators again. If any dependency
 * method returns null, a NullPointerException is thrown at that call rather than later.
 */
package app.checkout;

import app.api.ApiService;
import app.bootstrap.BootstrapProvider;
import app.bootstrap.BootstrapRepository;
import api.client.ApiServiceProvider;
import dagger.internal.Preconditions;
import di.AppModule;
import app.ride.observer.RideDependencies;
import app.ride.observer.RideObserver;
import app.payment2.FormatMoneyAction;
import app.payment2.PaymentComponent;
import app.payment2.RideRequestAction;
import referral.HasShownReferralPromptAction;
import referral.ReferralsEnabledAction;
import referral.SetReferralPromptShownAction;
import app.request.FareRecalculator;
import app.request.ReferralPromptCheck;
import app.request.RidePurchaser;
import app.bootstrap2.RetryPolicy;
import ride.RideLoader;
import ride.RideLoaderProvider;
import app.startup.AppDependencies;

public abstract class CheckoutComponent {

    /**
     * Collects the dependencies one setter at a time. Each setter rejects null at once with a
     * NullPointerException and returns this for chaining. Setting the same dependency twice keeps
     * the last value. Because the constructor is private, instances come only from
     * CheckoutComponent.builder().
     */
    public static final class Builder {
        private ApiServiceProvider apiServiceProvider;
        private AppDependencies appDependencies;
        private AppModule appModule;
        private BookingConstraintsHolder bookingConstraintsHolder;
        private BootstrapProvider bootstrapProvider;
        private PaymentComponent paymentComponent;
        private RideDependencies rideDependencies;
        private RideIdHolder rideIdHolder;
        private RideLoaderProvider rideLoaderProvider;

        /**
         * Throws IllegalStateException naming the first unset dependency, checked in the order
         * listed, so a half-configured builder never yields a component. The builder is not
         * cleared, so calling build() again gives another Impl holding the same dependency
         * objects.
         */
        public BookingComponent build() {
            Preconditions.checkBuilderRequirement(this.rideIdHolder, RideIdHolder.class);
            Preconditions.checkBuilderRequirement(this.bookingConstraintsHolder, BookingConstraintsHolder.class);
            Preconditions.checkBuilderRequirement(this.appDependencies, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.bootstrapProvider, BootstrapProvider.class);
            Preconditions.checkBuilderRequirement(this.rideDependencies, RideDependencies.class);
            Preconditions.checkBuilderRequirement(this.paymentComponent, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(this.rideLoaderProvider, RideLoaderProvider.class);
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(this.apiServiceProvider, ApiServiceProvider.class);
            return new Impl(this.rideIdHolder, this.bookingConstraintsHolder, this.appDependencies, this.bootstrapProvider, this.rideDependencies, this.paymentComponent, this.rideLoaderProvider, this.appModule, this.apiServiceProvider);
        }

        /**
         * Setters may be called in any order; only build() checks that all of them were set.
         */
        public Builder rideDependencies(RideDependencies rideDependencies) {
            this.rideDependencies = (RideDependencies) Preconditions.checkNotNull(rideDependencies);
            return this;
        }

        private Builder() {
        }

        public Builder appDependencies(AppDependencies appDependencies) {
            this.appDependencies = (AppDependencies) Preconditions.checkNotNull(appDependencies);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder apiServiceProvider(ApiServiceProvider apiServiceProvider) {
            this.apiServiceProvider = (ApiServiceProvider) Preconditions.checkNotNull(apiServiceProvider);
            return this;
        }

        public Builder bookingConstraintsHolder(BookingConstraintsHolder bookingConstraintsHolder) {
            this.bookingConstraintsHolder = (BookingConstraintsHolder) Preconditions.checkNotNull(bookingConstraintsHolder);
            return this;
        }

        public Builder bootstrapProvider(BootstrapProvider bootstrapProvider) {
            this.bootstrapProvider = (BootstrapProvider) Preconditions.checkNotNull(bootstrapProvider);
            return this;
        }

        public Builder rideIdHolder(RideIdHolder rideIdHolder) {
            this.rideIdHolder = (RideIdHolder) Preconditions.checkNotNull(rideIdHolder);
            return this;
        }

        public Builder rideLoaderProvider(RideLoaderProvider rideLoaderProvider) {
            this.rideLoaderProvider = (RideLoaderProvider) Preconditions.checkNotNull(rideLoaderProvider);
            return this;
        }

        public Builder paymentComponent(PaymentComponent paymentComponent) {
            this.paymentComponent = (PaymentComponent) Preconditions.checkNotNull(paymentComponent);
            return this;
        }
    }

    /**
     * Holds the dependencies fixed at build time. Each private method below builds one view-model
     * collaborator from them on demand.
     */
    private static final class Impl implements BookingComponent {
        private final ApiServiceProvider apiServiceProvider;
        private final AppModule appModule;
        private final Impl impl;
        private final BookingConstraintsHolder bookingConstraintsHolder;
        private final BootstrapProvider bootstrapProvider;
        private final PaymentComponent paymentComponent;
        private final RideDependencies rideDependencies;
        private final RideIdHolder rideIdHolder;
        private final RideLoaderProvider rideLoaderProvider;

        /**
         * Wraps the service from apiServiceProvider in a new FareRecalculator. A null service
         * throws NullPointerException here rather than inside the recalculator.
         */
        private FareRecalculator fareRecalculator() {
            return new FareRecalculator((ApiService) Preconditions.checkNotNullFromComponent(this.apiServiceProvider.getService()));
        }

        /**
         * Takes the repository from getRepository2 on the bootstrap provider and makes a new
         * RetryPolicy on each call.
         */
        private RetryPolicy retryPolicy() {
            return new RetryPolicy((BootstrapRepository) Preconditions.checkNotNullFromComponent(this.bootstrapProvider.getRepository2()));
        }

        /**
         * Combines two appModule lookups: referralPreferences is used as the shown-prompt action
         * and referralFeature as the enabled check. Each is null-checked before the
         * ReferralPromptCheck is built.
         */
        private ReferralPromptCheck referralPromptCheck() {
            return new ReferralPromptCheck((HasShownReferralPromptAction) Preconditions.checkNotNullFromComponent(this.appModule.referralPreferences()), (ReferralsEnabledAction) Preconditions.checkNotNullFromComponent(this.appModule.referralFeature()));
        }

        /**
         * Pairs the payment repository, used as the RideRequestAction, with the ride loader. Both
         * are fetched from their providers on each call.
         */
        private RidePurchaser ridePurchaser() {
            return new RidePurchaser((RideRequestAction) Preconditions.checkNotNullFromComponent(this.paymentComponent.getPaymentRepository()), (RideLoader) Preconditions.checkNotNullFromComponent(this.rideLoaderProvider.getRideLoader()));
        }

        /**
         * Returns a new BookingViewModel on every call. Java evaluates the arguments left to
         * right, so retryPolicy() runs first and a null from any later lookup stops construction
         * with a NullPointerException. The ride id and booking constraints go through
         * StringAccessor and ItemAccessor, which apply the same null rule. The payment flow
         * navigator is passed as the FormatMoneyAction, and referralPromptFlow as the
         * SetReferralPromptShownAction.
         */
        @Override
        public BookingViewModel component() {
            return new BookingViewModel(retryPolicy(), StringAccessor.resolve(this.rideIdHolder), ItemAccessor.resolve(this.bookingConstraintsHolder), (RideObserver) Preconditions.checkNotNullFromComponent(this.rideDependencies.getRideObserverRegistry()), (FormatMoneyAction) Preconditions.checkNotNullFromComponent(this.paymentComponent.getPaymentFlowNavigator()), fareRecalculator(), ridePurchaser(), referralPromptCheck(), (SetReferralPromptShownAction) Preconditions.checkNotNullFromComponent(this.appModule.referralPromptFlow()));
        }

        /**
         * Only build() calls this, after checking every argument for null, so the stored fields
         * are non-null.
         */
        private Impl(RideIdHolder rideIdHolder, BookingConstraintsHolder bookingConstraintsHolder, AppDependencies appDependencies, BootstrapProvider bootstrapProvider, RideDependencies rideDependencies, PaymentComponent paymentComponent, RideLoaderProvider rideLoaderProvider, AppModule appModule, ApiServiceProvider apiServiceProvider) {
            this.impl = this;
            this.bootstrapProvider = bootstrapProvider;
            this.rideIdHolder = rideIdHolder;
            this.bookingConstraintsHolder = bookingConstraintsHolder;
            this.rideDependencies = rideDependencies;
            this.paymentComponent = paymentComponent;
            this.rideLoaderProvider = rideLoaderProvider;
            this.appModule = appModule;
            this.apiServiceProvider = apiServiceProvider;
        }
    }

    /**
     * Each call returns a new, empty builder; nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }
}
