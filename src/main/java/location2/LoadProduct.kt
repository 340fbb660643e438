/*
 * Carries the id of a product to load, which may be null.
 */
package location2

data class LoadProduct(val productId: String?)
