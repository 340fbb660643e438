package tipping

import payment.tipping.TippingOptions
import text.ref.ErrorMessage

/** The tip amounts were loaded for the ride. */
internal data class RideLoaded(val amounts: TippingOptions) : TippingAction()

/** Loading the tip amounts failed with [message]. */
internal data class SendClicked(val message: ErrorMessage) : TippingAction()

/** An error for the screen to show; it leaves the tipping knot through its relay. */
data class ErrorShown(val error: ErrorMessage)
