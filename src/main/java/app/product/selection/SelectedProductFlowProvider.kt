package app.product.selection

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiProduct
import kotlinx.coroutines.flow.Flow
import result.Result2

/**
 * The product choice of the booking screen (SelectedProductFlowController): the product to select, or the
 * products to choose from, again on every product-choice signal.
 */
interface SelectedProductFlowProvider {
    fun provide(productId: String?): Flow<Result2<ProductSelectionEvent, ActionOutcome>>

    operator fun invoke(productId: String?): Flow<Result2<ProductSelectionEvent, ActionOutcome>> = provide(productId)

    sealed class ProductSelectionEvent {
        data class ProductIdSelected(val productId: String?) : ProductSelectionEvent()

        data class ProductsLoaded(val products: List<ApiProduct>, val selectedProductId: ApiProduct?) : ProductSelectionEvent()
    }
}
