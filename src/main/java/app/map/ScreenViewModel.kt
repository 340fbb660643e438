package app.map

import io.reactivex.rxjava3.kotlin.plusAssign
import app.base.viewmodel.ScreenBase
import app.feature.Feature
import io.reactivex.rxjava3.disposables.Disposable
import knot.FeatureKnot

/**
 * Root ViewModel for the map screen.
 *
 * Adds the given disposables and the knot to this ViewModel's disposables,
 * lets every prime registrar attach to the knot and then starts the knot.
 */
class ScreenViewModel(
    knot: FeatureKnot,
    disposables: Disposable,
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
