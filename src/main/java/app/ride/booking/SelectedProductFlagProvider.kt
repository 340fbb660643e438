/*
 * Tells whether the selected product requires a payment method at booking. It reads only the first
 * emission of the selected-product flow and answers false when that result is a failure.
 */
package app.ride.booking

import app.product.selection.SelectedProductAction
import kotlinx.coroutines.flow.first
import result.Result2

internal class SelectedProductFlagProvider(
    private val getSelectedProductAction: SelectedProductAction,
) : PaymentMethodRequiredOnBookingAction {

    override suspend fun run(): Boolean {
        val selectedProduct = getSelectedProductAction().first()
        return when (selectedProduct) {
            is Result2.ApiFailure -> false
            is Result2.ApiSuccess -> selectedProduct.value.isPaymentMethodRequiredOnBooking
        }
    }
}
