/*
 * Builds a SelectedProductSource from a product loader and a selected-id listener; that source
 * pairs the loaded list with the stored id and falls back to the first product.
 */
package app.product.selection

import productid.SelectedProductIdListener
import app.bootstrap2.GetAllProductsAction

internal class SelectedProductSourceFactory {
    fun createSelectedProductSource(
        getAllProductsAction: GetAllProductsAction,
        selectedProductIdListener: SelectedProductIdListener,
    ): SelectedProductAction = SelectedProductSource(
        getAllProductsAction = getAllProductsAction,
        selectedProductIdListener = selectedProductIdListener,
    )
}
