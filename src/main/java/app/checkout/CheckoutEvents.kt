package app.checkout

import app.payment4.Money
import app.passenger2.PassengerDialogArguments
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiRideResponse
import errors.ErrorCode
import text.ref.ErrorMessage

/** The fare of the ride with the changed passengers, as a difference to the booked fare. */
data class PriceInfo(val difference: Money, val isEstimate: Boolean)

/** The new fare of the changed passenger list was calculated. */
data class PriceDeltaCalculated(val priceDelta: PriceInfo) : BookingEvent()

/** The ride was updated with the new passengers. */
data class PassengersUpdated(val ride: ApiRideResponse) : BookingEvent()

// What the checkout's view model hands its screen once.
data object NavigateBackEvent

data class ShowPassengerDialogEvent(val arguments: PassengerDialogArguments)

data class ShowErrorEvent(val message: ErrorMessage)

data class ShowErrorDialogEvent(val message: ErrorMessage)

data object ShowReferralPromptEvent

/** Products with several passenger types or with options let the user choose in the passenger dialog. */
internal val ApiProduct.isMultiItem: Boolean get() = ProductFlags.isMultiItem(this)

/** The passengers could not be updated (no connection). */
internal fun genericUpdateErrorMessage(): ErrorMessage = ErrorMessage.fromResource(ErrorCode.CONNECTIVITY_ERROR)

/** The passengers could not be updated, and the backend gave no reason. */
internal fun unknownUpdateErrorMessage(): ErrorMessage = ErrorMessage.fromResource(ErrorCode.DEFAULT)
