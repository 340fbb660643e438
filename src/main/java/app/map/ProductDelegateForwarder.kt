package app.map

import app.offers.bottomsheet.ProductSelectionState
import kotlinx.coroutines.flow.Flow
import location2.MarkerView

/**
 * Forwards every MarkerView member to the given delegate, adding no behaviour of its own.
 */
class ProductDelegateForwarder(productDelegate: MarkerView) : MarkerView by productDelegate
{
    // The product sheet (productselection.ProductSelectionViewModel) reads and taps the selection under these names.
    @Suppress("UNCHECKED_CAST")
    val state: Flow<ProductSelectionState> = productDelegate.selectedProducts() as Flow<ProductSelectionState>

    fun productConfirmed(productId: String) = confirmProduct(productId)

    fun onProductSelectionCloseButtonClicked() = onCloseClicked()
}
