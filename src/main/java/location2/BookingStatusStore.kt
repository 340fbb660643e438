/*
 * Works out which analytics event belongs to each of three floating buttons at the current booking
 * step, using the feature's state stream. Three parallel pipelines each keep only MapState values,
 * map them to an Optional event and drop repeats. The StatusProvider methods hand back these
 * prebuilt streams. An empty Optional marks a state where a button has no event, such as Starting
 * for all three. A separate one-shot stream supplies a fixed event for product selection that does
 * not depend on state.
 */
package location2

import app.analytics.events.BookingBackFabTap
import app.analytics.events.BookingMenuFabTap
import app.analytics.events.ConnectBackFabTap
import app.analytics.events.ConnectMenuFabTap
import app.analytics.events.ConnectPositionFabTap
import app.analytics.events.MenuFabTap
import app.analytics.events.NamedAnalyticsEvent
import app.analytics.events.OptionBackFabTap
import app.analytics.events.OptionPositionFabTapEvent
import app.analytics.events.OriginBackFabTapEvent
import app.analytics.events.PositionFabTap
import app.analytics.events.RideProductSelectionFabTap
import app.analytics.events.SetRouteBackFabTap
import app.analytics.events.SetRouteDestinationBackFabTap
import app.analytics.events.SetRouteDestinationMenuFabTap
import app.analytics.events.SetRouteDestinationPositionFabTap
import app.analytics.events.SetRouteMenuFabTap
import app.analytics.events.SetRouteOriginMenuFabTap
import app.analytics.events.SetRouteOriginPositionFabTap
import app.analytics.events.SetRoutePositionFabTap
import app.booking.model2.BookingState
import app.booking.model2.MapState
import io.reactivex.rxjava3.core.Observable
import optional.toOptionalNullable
import knot.FeatureKnot
import java.util.Optional

/**
 * Holds no mutable fields of its own. All three streams are assembled once at construction from
 * the same knot.
 */
class BookingStatusStore(knot: FeatureKnot) : StatusProvider {
    // U maps each state, u() only lets a value through when it differs from the previous one
    private val productStatus = knot.state.ofType(MapState::class.java)
            .map<Optional<NamedAnalyticsEvent>> { when (it) {
                is MapState.Starting -> Optional.empty()
                is MapState.Ready -> {
                    when (it.step) {
                        is BookingState.ProductSelection -> Optional.empty()
                        is BookingState.BookingTime -> SetRouteMenuFabTap.toOptionalNullable()
                        is BookingState.BookingPrebookingTime -> SetRouteMenuFabTap.toOptionalNullable()
                        is BookingState.BookingOrigin -> SetRouteOriginMenuFabTap.toOptionalNullable()
                        is BookingState.BookingDestination -> SetRouteDestinationMenuFabTap.toOptionalNullable()
                        is BookingState.BookingOptions -> MenuFabTap.INSTANCE.toOptionalNullable()
                        is BookingState.BookingOffers -> ConnectMenuFabTap.toOptionalNullable()
                        is BookingState.Booking -> BookingMenuFabTap.toOptionalNullable()
                    }
                }
            } }.distinctUntilChanged()

    /**
     * Unlike the other two streams, this one already has an event at ProductSelection. The first
     * three Ready steps all share SetRoutePositionFabTap, so passing through them in a row emits
     * only once.
     */
    private val timeStatus = knot.state.ofType(MapState::class.java)
            .map<Optional<NamedAnalyticsEvent>> { when (it) {
                is MapState.Starting -> Optional.empty()
                is MapState.Ready -> {
                    when (it.step) {
                        is BookingState.ProductSelection -> SetRoutePositionFabTap.toOptionalNullable()
                        is BookingState.BookingTime -> SetRoutePositionFabTap.toOptionalNullable()
                        is BookingState.BookingPrebookingTime -> SetRoutePositionFabTap.toOptionalNullable()
                        is BookingState.BookingOrigin -> SetRouteOriginPositionFabTap.toOptionalNullable()
                        is BookingState.BookingDestination -> SetRouteDestinationPositionFabTap.toOptionalNullable()
                        is BookingState.BookingOptions -> OptionPositionFabTapEvent.toOptionalNullable()
                        is BookingState.BookingOffers -> ConnectPositionFabTap.toOptionalNullable()
                        is BookingState.Booking -> PositionFabTap.INSTANCE.toOptionalNullable()
                    }
                }
            } }.distinctUntilChanged()

    /**
     * Empty at Starting and ProductSelection, so a back-button event first appears at the time
     * steps. Those two steps share SetRouteBackFabTap.
     */
    private val originStatus = knot.state.ofType(MapState::class.java)
            .map<Optional<NamedAnalyticsEvent>> { when (it) {
                is MapState.Starting -> Optional.empty()
                is MapState.Ready -> {
                    when (it.step) {
                        is BookingState.ProductSelection -> Optional.empty()
                        is BookingState.BookingTime -> SetRouteBackFabTap.toOptionalNullable()
                        is BookingState.BookingPrebookingTime -> SetRouteBackFabTap.toOptionalNullable()
                        is BookingState.BookingOrigin -> OriginBackFabTapEvent.toOptionalNullable()
                        is BookingState.BookingDestination -> SetRouteDestinationBackFabTap.toOptionalNullable()
                        is BookingState.BookingOptions -> OptionBackFabTap.toOptionalNullable()
                        is BookingState.BookingOffers -> ConnectBackFabTap.toOptionalNullable()
                        is BookingState.Booking -> BookingBackFabTap.toOptionalNullable()
                    }
                }
            } }.distinctUntilChanged()

    /**
     * Observable.just emits this single fixed event and then completes. It never follows the knot,
     * so it is the same whatever the current step is.
     */
    override fun initialProductStatus(): Observable<Optional<NamedAnalyticsEvent>> {
        return Observable.just(
            RideProductSelectionFabTap.toOptionalNullable()
        )
    }

    /**
     * Returns the stream built at construction. The same applies to the two accessors below, so no
     * call creates a new mapping chain.
     */
    override fun productStatus(): Observable<Optional<NamedAnalyticsEvent>> {
        return productStatus
    }

    override fun timeStatus(): Observable<Optional<NamedAnalyticsEvent>> {
        return timeStatus
    }

    /**
     * distinctUntilChanged keeps its last value per subscription. A new subscriber therefore
     * always receives the mapping of its first MapState, even if that equals what an earlier
     * subscriber last saw.
     */
    override fun originStatus(): Observable<Optional<NamedAnalyticsEvent>> {
        return originStatus
    }
}
