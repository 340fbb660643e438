/*
 * Declares an Rx ride request that takes a host fragment, a payment method, an id, passenger
 * selections and two ints, and emits a PurchaseResult.
 */
package app.payment2;

import com.dormeria.lib.api.v1.models.ApiPassengerSelectionRequest;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface TransactionLoader {
   public Single<PurchaseResult> requestRide(Fragment host, PaymentMethod paymentMethod, String id, List<ApiPassengerSelectionRequest> ridePaymentResult, int i, int j);
}
