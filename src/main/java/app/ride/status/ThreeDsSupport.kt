package app.ride.status

import app.feature.Feature
import app.ride.display.RideMode
import disposal.Disposables
import flow.MutableStateFlow
import knot.FeatureKnot
import kotlinx.coroutines.CoroutineScope
import relay.ActionRelay

/**
 * The ride status component's module ([RideStatusSource] implements it): what the component's
 * factories (CartProvider, ClockProvider, CurrencyProvider, LocaleProvider, OrderProvider,
 * ReviewProvider, SettingsProvider) ask it for.
 */
interface ThreeDsSupport {
    fun createFeatureKnot(primes: Set<@JvmSuppressWildcards Feature>): FeatureKnot

    fun createDisposables(): Disposables

    fun createActionRelay(): ActionRelay

    fun createLocale(): String

    fun createStateFlow(coroutineScope: CoroutineScope): MutableStateFlow

    fun createScope(): CoroutineScope

    fun createRideMode(): RideMode
}
