/*
 * Dagger factory that gets its ServiceAreaCreatorAction from a ServiceAreaCreatorActionModule
 * instance instead of calling a constructor. The module is fixed at construction, and each get
 * asks it again.
 */
package app.ride.booking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideServiceAreaCreatorActionFactory implements Factory<ServiceAreaCreatorAction> {
  private final ServiceAreaCreatorActionModule module;

  public ProvideServiceAreaCreatorActionFactory(ServiceAreaCreatorActionModule module) {
    this.module = module;
  }

  @Override
  public ServiceAreaCreatorAction get() {
    return provideServiceAreaCreatorAction(module);
  }

  public static ProvideServiceAreaCreatorActionFactory create(ServiceAreaCreatorActionModule module) {
    return new ProvideServiceAreaCreatorActionFactory(module);
  }

  public static ServiceAreaCreatorAction provideServiceAreaCreatorAction(
      ServiceAreaCreatorActionModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a null action never enters
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideServiceAreaCreatorAction());
  }
}
