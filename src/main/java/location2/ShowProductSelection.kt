/*
 * Carries the products offered, the selected one and the current one.
 */
package location2

import app.booking.model2.Product

data class ShowProductSelection(val products: List<Product>, val selectedProduct: Product?, val currentProduct: Product?)
