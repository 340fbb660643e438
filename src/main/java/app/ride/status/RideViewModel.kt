/*
 * Keeps one ride status component per view model. The first getRideStatus call builds it from
 * app-wide module instances plus a RideStatusSource for the requested ride, and later calls reuse
 * it. Each call checks the component's tag and store against the requested ride id and mode before
 * returning its state.
 */
package app.ride.status

import address.AddressFormatterLocator
import app.bootstrap.BootstrapProvider
import app.startup.AppDependencies
import coroutines.cancelScope
import app.lock.LockControllerProvider
import location.LocationComponent
import mapping.ResponseMapper
import autonomous.onboarding.OnboardingComponentFactory
import app.payment2.PaymentComponent
import app.ride.display.RideMode
import app.eldezo.EldeZoComponent
import app.ticketing.TicketingServiceLocator
import app.format.TimeModule
import app.vehicleposition.VehiclePositionProvider
import viewmodel.BaseViewModel

internal class RideViewModel :
  BaseViewModel() {

  /**
   * Null until the first call; once set it is never replaced, so every later call gets this same
   * component.
   */
  private var rideKnot: RideComponent? = null

  fun getRideStatus(
    rideId: String,
    isHistorical: Boolean,
  ): SessionHandle {
    val rideMode: RideMode = when (isHistorical) {
      true -> RideMode.Historical
      false -> RideMode.Active
    }
    // Built only when rideKnot is null. If a later call passes a ride id or mode that differs from
    // the component's tag or store, check throws IllegalStateException instead of returning that
    // state.
    val rideStatusKnot = rideKnot ?: RideStatusComponent.builder()
            .setContextModule(AppDependencies.instance)
            .setNetworkModule(BootstrapProvider.instance)
            .setRepoModule(ResponseMapper.instance)
            .setDataModule(EldeZoComponent.instance)
            .setUiModule(VehiclePositionProvider.instance)
            .setStorageModule(TicketingServiceLocator.instance)
            .setResourceModule(PaymentComponent.instance)
            .setParserModule(LocationComponent.instance)
            .setAppModule(
              RideStatusSource(
                rideId = rideId,
                rideMode = rideMode,
                disposables = disposables(),
              )
            )
            .setApiModule(LockControllerProvider.instance)
            .setSessionModule(TimeModule.instance)
            .setNavModule(AddressFormatterLocator.instance)
            .setStorageModule(TicketingServiceLocator.instance)
            .setAnalyticsModule(OnboardingComponentFactory.createComponent())
            .build()
            .also { rideKnot = it }
    // Ensure the state store retrieved is for the requested ride.
    check(rideStatusKnot.tag == rideId && rideStatusKnot.store == rideMode)
    return rideStatusKnot.state
  }

  /**
   * Cancels the cached component's router scope before base cleanup; if no status was ever
   * requested, nothing is cancelled.
   */
  override fun onCleared() {
    rideKnot?.router?.cancelScope()
    super.onCleared()
  }
}
