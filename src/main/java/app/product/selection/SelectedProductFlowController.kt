/*
 * Derives product-selection events from one product load and the stored selected id. provide
 * fetches all products once and emits a product error when the fetch fails or returns an empty
 * list. Otherwise it emits one initial event, then one ProductsLoaded for each event from the
 * observer. findSelectedProduct matches the stored id against the list, and it saves or clears
 * that stored id as a side effect.
 */
package app.product.selection

import app.product.selection.SelectedProductFlowProvider.ProductSelectionEvent.ProductIdSelected
import app.product.selection.SelectedProductFlowProvider.ProductSelectionEvent.ProductsLoaded
import com.dormeria.lib.api.v1.models.ApiProduct
import app.connectivity.ActionOutcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import optional.getOrNull
import java.util.Optional
import productid.SelectedProductIdListener
import app.bootstrap2.GetAllProductsAction
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import result.apiSuccess

internal class SelectedProductFlowController(
    private val getAllProductsAction: GetAllProductsAction,
    private val selectedProductIdListener: SelectedProductIdListener,
    private val saveSelectedProductAction: SaveSelectedProductAction,
    private val productSelectionEventObserver: ProductSelectionEventObserver,
) : SelectedProductFlowProvider {
    /**
     * An explicit productId takes priority over the stored selection, but the lookup still runs
     * first, so the stored id may be saved or cleared even when productId is given.
     */
    override fun provide(productId: String?): Flow<Result2<SelectedProductFlowProvider.ProductSelectionEvent, ActionOutcome>> = flow {
        val products = when (val products = getAllProductsAction()) {
            is ApiFailure -> emptyList()
            is ApiSuccess -> products.value
        }
        // Skipped for an empty list so the lookup neither saves nor clears the stored id.
        val defaultMapperSelectedProductId = if (products.isEmpty()) null else findSelectedProduct(products)
        if (products.isEmpty()) {
            emit(ActionOutcome.productError())
            return@flow
        }
        // Example: with productId null, two products and no stored match, this emits
        // ProductsLoaded with a null selection; with a single product, it emits ProductIdSelected
        // carrying that product's id.
        if (productId != null || defaultMapperSelectedProductId != null) {
            emit(
                ProductIdSelected(
                    productId = productId ?: defaultMapperSelectedProductId?.id,
                ).apiSuccess(),
            )
        } else {
            emit(ProductsLoaded(products = products, selectedProductId = null).apiSuccess())
        }
        emitAll(
            productSelectionEventObserver.flow.map {
                // The event's value is ignored; each event re-reads the stored id against the list
                // loaded at the start, without fetching again.
                val selectedProduct = findSelectedProduct(products)
                ProductsLoaded(products = products, selectedProductId = selectedProduct).apiSuccess()
            },
        )
    }

    private suspend fun findSelectedProduct(products: List<ApiProduct>): ApiProduct? {
        // Only the listener's current first value is read, then unwrapped from Optional into a
        // nullable id.
        val selectedProductId = (selectedProductIdListener.asFlow().first() as Optional<*>).getOrNull() as String?
        if (products.containsProductId(selectedProductId)) {
            return products.firstOrNull { it.id == selectedProductId }
        }
        // A single product becomes the selection and is saved; with several products and no match,
        // the stored id is cleared and null is returned.
        if (products.isSingleProduct()) {
            val product = products.first()
            saveSelectedProductAction.accept(product)
            return product
        }
        saveSelectedProductAction.accept(null)
        return null
    }

    private fun List<ApiProduct>.containsProductId(productId: String?) = any { it.id == productId }

    private fun List<ApiProduct>.isSingleProduct() = size == 1
}
