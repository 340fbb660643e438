package ticketing

import calrivik.TicketingProduct
import text.ref.ErrorMessage

/**
 * Loads the ticketing products that can be bought (implemented by [TicketingProductRepository]).
 */
interface GetTicketingProductsAction {

    suspend fun fetchProducts(accessToken: String): Result

    /** The products to buy for the ride [rideId] (its trip decides their prices), or for no ride. */
    suspend fun execute(rideId: String?): Result = fetchProducts(rideId.orEmpty())

    sealed interface Result {
        data class Success(val value: List<TicketingProduct>) : Result

        data class Failure(val value: ErrorMessage) : Result
    }
}
