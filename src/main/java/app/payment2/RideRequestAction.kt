/*
 * Requests a ride's occurrences using the passenger selections, amount and needed persons. When a
 * payment method is set, the request goes through the purchase action. The response is converted
 * to a PurchaseResult.
 */
package app.payment2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import androidx.fragment.app.Fragment
import app.api.ApiService
import app.payment4.PaymentMethod
import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest

class RideRequestAction(
    private val purchaseAction: PurchaseAction,
    private val iokiService: ApiService
) : TransactionLoader {

    override fun requestRide(
        hostFragment: Fragment,
        paymentMethod: PaymentMethod?,
        rideId: String,
        passengerSelections: List<ApiPassengerSelectionRequest>,
        amount: Int,
        neededPersons: Int
    ) = when (paymentMethod) {
        // With no payment method, no purchase step runs and no secure element is sent.
        null -> rxSingle(Dispatchers.Unconfined) {
            iokiService.getEldeZoOccurrences(
                rideId, passengerSelections, amount, neededPersons, null
            ).let { it.toPurchaseResult() }
        }
        else -> purchaseAction.purchase(hostFragment, paymentMethod) { secureElement ->
            rxSingle(Dispatchers.Unconfined) {
                // Sends the same request, carrying whatever secure element the purchase action
                // provides, which may be null.
                iokiService.getEldeZoOccurrences(
                    rideId, passengerSelections, amount, neededPersons, secureElement
                ).let { it.toPurchaseResult() }
            }
        }
    }
}
