/*
 * Supplies a CompositeKnot through Dagger by passing a GetLocationPermissionAction from an
 * injected provider to RideCreationModule.providesLocationPermissionFlow(). get() reads the
 * provider each time, so each call may pass a different action. The static provideFlow() does the
 * same work for a caller that already has the action.
 */
package app.di5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.halfbit.knot3.CompositeKnot;
import location.permission.GetLocationPermissionAction;
import javax.inject.Provider;

public final class PaymentFlowProvider implements Factory {
    private final RideCreationModule module;
    private final Provider paramsProvider;

    public PaymentFlowProvider(RideCreationModule module, Provider paramsProvider) {
        this.module = module;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public CompositeKnot get() {
        return provideFlow(this.module, (GetLocationPermissionAction) this.paramsProvider.get());
    }

    public static PaymentFlowProvider create(RideCreationModule module, Provider paramsProvider) {
        return new PaymentFlowProvider(module, paramsProvider);
    }

    public static CompositeKnot provideFlow(RideCreationModule instance, GetLocationPermissionAction params) {
        // A null flow from the module makes checkNotNull throw NullPointerException.
        return (CompositeKnot) Preconditions.checkNotNull(instance.providesLocationPermissionFlow(params));
    }
}
