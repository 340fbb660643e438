package app.offers.bottomsheet

import app.analytics.events.Trackable

/**
 * Events the offers content sends back: choosing an offer by its solution id, or cancelling.
 */
sealed interface OffersBottomSheetEvent {
    data class OfferClicked(
        val solutionId: String,
        val trackEvent: Trackable?
    ) : OffersBottomSheetEvent
    data object CancelClicked : OffersBottomSheetEvent
}
