/*
 * One page of ticketing products plus a flag marking the last page, or the error message that
 * replaced it.
 */
package ticketing

import text.ref.ErrorMessage
import calrivik.TicketingProduct

internal sealed interface ProductsResult {
    data class Success(
        val ticketingProducts: List<TicketingProduct>,
        val lastPage: Boolean,
    ) : ProductsResult

    data class Error(
        val message: ErrorMessage,
    ) : ProductsResult
}
