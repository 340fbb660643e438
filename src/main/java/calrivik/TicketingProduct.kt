/*
 * Holds a product's sale window, optional price and the options gathered for purchase and
 * redemption.
 */
package calrivik

import app.payment4.Money
import java.time.Instant

data class TicketingProduct(
  val id: String?,
  val slug: String,
  val name: String,
  val description: String,
  val purchasable: Boolean,
  val purchasableFrom: Instant?,
  val purchasableUntil: Instant?,
  val priceType: PriceType?,
  val price: Money?,
  val purchaseOptions: List<Option>,
  val redemptionOptions: List<Option>,
) {
  /**
   * Qualifies price, which may itself be null.
   */
  enum class PriceType {
    EXACT,
    MIN,
  }
}
