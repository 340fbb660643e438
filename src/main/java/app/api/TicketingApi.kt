/*
 * Declares the ticketing calls as suspend functions, each ending in a NetworkResult. A purchase of
 * a product returns a voucher, and that voucher's String ID is what the cancel, renew and
 * single-read calls then take. Lists are read one page at a time, with active and inactive
 * vouchers in separate calls.
 */
package app.api

import app.payment10.ProductFilter
import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest
import com.dormeria.lib.api.v1.models.ApiRenewTicketingVoucherRequest
import com.dormeria.lib.api.v1.models.ApiTicketingProductResponse
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse

/**
 * Ticketing endpoints as suspend functions.
 */
interface TicketingApi {
  /**
   * The answer is the voucher the purchase produced, not the product that was bought.
   */
  suspend fun purchaseTicketingProduct(
      productId: String,
      request: ApiPurchaseTicketingProductRequest,
  ): NetworkResult<ApiTicketingVoucherResponse>

  suspend fun cancelTicketingVoucherSubscription(voucherId: String): NetworkResult<ApiTicketingVoucherResponse>

  suspend fun renewTicketingVoucher(
      voucherId: String,
      request: ApiRenewTicketingVoucherRequest,
  ): NetworkResult<ApiTicketingVoucherResponse>

  /**
   * Vouchers are listed by page number but fetched by String ID.
   */
  suspend fun getInactiveTicketingVouchers(page: Int): NetworkResult<List<ApiTicketingVoucherResponse>>

  /**
   * The page parameter selects one page of results.
   */
  suspend fun getAllTicketingProducts(
      filter: ProductFilter,
      accessToken: String,
      page: Int,
  ): NetworkResult<List<ApiTicketingProductResponse>>

  /**
   * Uses the same paging as getInactiveTicketingVouchers, for the other set of vouchers.
   */
  suspend fun getActiveTicketingVouchers(page: Int): NetworkResult<List<ApiTicketingVoucherResponse>>

  suspend fun getTicketingVoucher(voucherId: String): NetworkResult<ApiTicketingVoucherResponse>
}
