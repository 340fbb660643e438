package app.ride.status

import concurrent.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import coroutines.Query
import coroutines.createScope
import io.reactivex.rxjava3.disposables.Disposable
import app.feature.Feature
import app.feature.attachFlowLogging
import flow.MutableStateFlow
import de.halfbit.knot3.CompositeKnot
import de.halfbit.knot3.CompositeKnotBuilder
import disposal.Disposables
import knot.FeatureKnot
import de.halfbit.knot3.StateBuilder
import de.halfbit.knot3.compositeKnot
import relay.ActionRelay
import app.ride.display.RideMode
import app.ride.display.RideState
import rxutil.plusAssign
import statelog.toLoggedState

/**
 * Provides the dependencies around the ride status knot of one ride.
 */
internal class RideStatusSource(
    val rideId: String,
    val rideMode: RideMode,
    val disposables: Disposable,
) : ThreeDsSupport {
  /**
   * Provides the coroutine scope of the ride status.
   */
  override fun createScope(): CoroutineScope = Query("RideStatus")
          .on(AppDispatchers.io())
          .createScope()

  /**
   * Creates the ride status knot, attaches the [primes] to it, starts it
   * and adds it to [disposables].
   */
  override fun createFeatureKnot(
    primes: Set<@JvmSuppressWildcards Feature>,
  ): FeatureKnot = compositeKnot { configureKnot(this) }
          .also { knot -> primes.forEach { it.attach(knot) } }
          .also { it.start() }
          .also { disposables += it }

  /**
   * Creates the relay for ride signals.
   */
  override fun createActionRelay(): ActionRelay {
    return ActionRelay.create()
  }

  /**
   * Creates the logged state holder with the initial ride state in [coroutineScope].
   */
  override fun createStateFlow(coroutineScope: CoroutineScope): MutableStateFlow =
      RideState.Initial(rideMode).toLoggedState(coroutineScope, "RideStatus")

  /**
   * Flow logging is attached first, then the initial state is declared, under the same
   * "RideStatus" tag used by the query and the state flow.
   */
  private fun configureKnot(store: CompositeKnotBuilder<Any>) = store.run {
    attachFlowLogging("RideStatus")
    state { updateRideState() }
  }

  /**
   * Both the knot and createStateFlow start from Initial with this source's rideMode, so their
   * first states agree.
   */
  private fun StateBuilder<Any>.updateRideState() = run {
    setState(RideState.Initial(rideMode))
  }

  /** The ride id: the component's tag. */
  override fun createLocale(): String = rideId

  override fun createRideMode(): RideMode = rideMode

  override fun createDisposables(): Disposables = disposables as Disposables
}
