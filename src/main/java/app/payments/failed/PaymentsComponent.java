/*
 * Builds the component that supplies the failed payments view model. The Builder must receive both
 * an AppDependencies parent and PaymentDependencies before build. ComponentImpl keeps only the
 * PaymentDependencies. Each getViewModel call creates a new FailedPaymentsViewModel from its
 * source of rides with failed payments.
 */
package app.payments.failed;

import app.payment.PaymentDependencies;
import app.startup.AppDependencies;

import dagger.internal.Preconditions;

public abstract class PaymentsComponent {

    public static PaymentsComponent.Builder builder() {
        return new PaymentsComponent.Builder();
    }

    public static final class Builder {
        private AppDependencies parent;
        private PaymentDependencies dependencies;

        private Builder() {
        }

        public PaymentsComponent.Builder setParent(AppDependencies parent) {
            this.parent = Preconditions.checkNotNull(parent);
            return this;
        }

        public PaymentsComponent.Builder setDependencies(PaymentDependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public ComponentProvider build() {
            // checkBuilderRequirement throws IllegalStateException when either setter was never
            // called, checking the parent first.
            Preconditions.checkBuilderRequirement(this.parent, AppDependencies.class);
            Preconditions.checkBuilderRequirement(this.dependencies, PaymentDependencies.class);
            return new PaymentsComponent.ComponentImpl(this.parent, this.dependencies);
        }
    }

    /**
     * This class is exposed as ComponentProvider, so callers can reach only getViewModel.
     */
    private static final class ComponentImpl implements ComponentProvider {
        private final PaymentsComponent.ComponentImpl self;
        private final PaymentDependencies viewModelDependency;

        @Override
        public PaymentsViewModel getViewModel() {
            return this.createViewModel();
        }

        /**
         * checkNotNullFromComponent throws NullPointerException if PaymentDependencies returns a
         * null rides source, so the view model never receives null.
         */
        private FailedPaymentsViewModel createViewModel() {
            return new FailedPaymentsViewModel(
                    Preconditions.checkNotNullFromComponent(
                            this.viewModelDependency.getRidesWithFailedPaymentsSource()
                    )
            );
        }

        private ComponentImpl(AppDependencies parent, PaymentDependencies dependencies) {
            super();
            this.self = this;
            this.viewModelDependency = dependencies;
        }
    }
}
