package app.api;

import app.api.model.ProductFilter;

import com.dormeria.lib.api.v1.models.ApiPurchaseTicketingProductRequest;
import com.dormeria.lib.api.v1.models.ApiRenewTicketingVoucherRequest;

import kotlin.coroutines.Continuation;

/**
 * Ticketing endpoints as suspend functions; a Continuation ends every parameter list.
 */
public interface TicketingApi {
  Object purchaseTicketingProduct(String productId, ApiPurchaseTicketingProductRequest apiPurchaseTicketingProductRequest,
      Continuation continuation);

  Object getTicketingProducts(String id, Continuation continuation);

  Object renewTicketingVoucher(String voucherId, ApiRenewTicketingVoucherRequest apiRenewTicketingVoucherRequest,
      Continuation continuation);

  /**
   * Vouchers are fetched and cancelled by int ID but listed by String ID.
   */
  Object getTicketingVoucher(int id, Continuation continuation);

  /**
   * The page parameter selects one page of results.
   */
  Object getTicketingTicket(ProductFilter productFilter, String id, int page, Continuation continuation);

  Object cancelTicketingVoucher(int id, Continuation continuation);

  Object getTicketingVouchers(String id, Continuation continuation);
}
