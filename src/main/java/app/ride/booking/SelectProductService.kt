/*
 * Finds a product by id among all products and saves it as the selection; a load failure or
 * unknown id only logs warnings.
 */
package app.ride.booking

import logging.Logger
import app.bootstrap2.GetAllProductsAction
import app.product.selection.SaveSelectedProductAction
import result.Result2

class SelectProductService(
    private val getAllProductsAction: GetAllProductsAction,
    private val saveSelectedProductAction: SaveSelectedProductAction
) : StringAction {
    override suspend fun run(productId: String) {
        val allProducts = when (val result = getAllProductsAction()) {
            is Result2.ApiFailure -> {
                Logger.warn(this, "error when loading all products", null)
                // An empty list makes the lookup below miss, so a load failure logs twice.
                emptyList()
            }

            is Result2.ApiSuccess -> result.value
        }

        // With duplicate ids the first match is saved.
        when (val product = allProducts.firstOrNull { it.id == productId }) {
            null -> Logger.warn(this, "Could not find any product with id $productId", null)
            else -> saveSelectedProductAction.accept(product)
        }
    }
}
