/*
 * Answers false for an empty-leg booking state without loading products; otherwise it loads all
 * products and reports whether they are multi-point.
 */
package app.ride.booking

import app.booking.model2.BookingState
import app.bootstrap2.GetAllProductsAction

class ProductsAvailabilityChecker(
  private val getAllProductsAction: GetAllProductsAction,
) : ProductsCheck {

  override suspend fun run(bookingState: BookingState?): Boolean {
    if (bookingState.isEmptyLeg()) return false

    return getAllProductsAction.load().isMultiPoint()
  }
}
