/*
 * Resolves the selected product's time zone from the first result of the selected-product flow.
 */
package app.product.selection

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiProduct
import kotlinx.coroutines.flow.first
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import java.time.ZoneId

internal class SelectedProductStateLoader(
    private val getSelectedProductAction: SelectedProductAction,
) : SelectedProductState {
    override suspend fun execute(): Result2<ZoneId, ActionOutcome> {
        @Suppress("UNCHECKED_CAST")
        val product = getSelectedProductAction().first() as Result2<ApiProduct, *>
        // Any failure, whatever its outcome, becomes the generic product error; a success yields
        // the product's timezone.
        return when (product) {
            is ApiFailure -> ActionOutcome.productError()
            is ApiSuccess -> ApiSuccess(product.value.timezone)
        }
    }
}
