/*
 * Carries a product's presentable fields and decides whether it can currently be chosen.
 */
package calrivik

import text.ref.ErrorMessage

data class TicketingProductDisplayModel(
  val id: String?,
  val slug: String,
  val name: String,
  val description: String,
  val priceText: ErrorMessage?,
  val purchaseOptions: List<Option>,
  val redemptionOptions: List<Option>,
) {
  /**
   * While loading this is false. Otherwise every required purchase and redemption option needs a
   * non-null getValue, so a DateTimeOption with a date but no time still blocks it.
   */
  fun isAvailable(loading: Boolean): Boolean {
    return when {
      loading -> false
      else ->
        purchaseOptions.filter { it.isRequired }.all {
          if (it.getValue() == null) false
          else true
        } &&
          redemptionOptions.filter { it.isRequired }.all {
            if (it.getValue() == null) false
            else true
          }
    }
  }
}
