/*
 * Reads the currently selected product once and turns its tipping settings into TippingData,
 * failing with ActionOutcome.failure() when the product has no tipping value or toTippingOptions
 * returns null for it.
 */
package tipping2

import app.product.selection.SelectedProductAction
import result.Result2
import result.asSuccess
import result.flatMap
import result.mapSuccess
import com.dormeria.lib.api.v1.models.ApiProduct
import payment.tipping.TippingOptions
import app.connectivity.ActionOutcome
import kotlinx.coroutines.flow.first

internal class ProductTippingProvider(
    private val getSelectedProductAction: SelectedProductAction
) : TippingSource {

    override suspend fun getProductTipping(): Result2<TippingData, ActionOutcome> {
        // Only the first emission of the selected-product flow is used, so later product changes
        // do not update this result.
        return getSelectedProductAction()
            .first()
            .flatMap { apiProduct: ApiProduct ->
                val ts = apiProduct.tipping
                    ?: return@flatMap ActionOutcome.failure()

                toTippingOptions(ts)?.asSuccess()
                    ?: return@flatMap ActionOutcome.failure()
            }
            .mapSuccess { to: TippingOptions ->
                TippingData(
                    tippingOptions = to
                )
            }
    }
}
