/*
 * Carries the id of a product to load; the id may be null.
 */
package location2

data class LoadSelectedProduct(val productId: String?)
