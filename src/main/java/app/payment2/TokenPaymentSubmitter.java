/*
 * Declares a suspending submit that takes a token, a host fragment and a payment method, and
 * resolves to a ticketing voucher response or an ActionOutcome failure.
 */
package app.payment2;

import app.connectivity.ActionOutcome;
import com.dormeria.lib.api.v1.models.ApiTicketingVoucherResponse;
import result.Result2;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface TokenPaymentSubmitter {
   public Object submit(String token, Fragment host, PaymentMethod paymentMethod, Continuation<? super Result2<ApiTicketingVoucherResponse, ActionOutcome>> continuation);
}
