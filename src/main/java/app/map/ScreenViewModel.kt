package app.map

import Fh.plusAssign
import app.base.viewmodel.ScreenBase
import app.feature.Feature
import jh.Disposables
import xg.FeatureKnot

/**
 * Root ViewModel for the map screen.
 *
 * Adds the given disposables and the knot to this ViewModel's disposables,
 * lets every prime registrar attach to the knot and then starts the knot.
 */
class ScreenViewModel(
    knot: FeatureKnot,
    disposables: Disposables,
    primeRegistrars: Set<Feature>,
    val bottomSheetViewModel: BottomSheetDelegateWrapper,
    val mainViewModel: BookingScreenDelegate,
    val mapViewModel: CompositeMapDelegate,
    val buttonsViewModel: MapScreenDelegate
) : ScreenBase() {
    init {
        // Adding to compositeDisposable ties the disposables and the knot to this ViewModel's
        // lifetime, so they are disposed together.
        compositeDisposable += disposables
        compositeDisposable += knot
        // Registrars attach before start, so none misses what the knot does on starting.
        primeRegistrars.forEach { it.attach(knot) }
        knot.start()
    }
}
