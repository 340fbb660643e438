/*
 * Kotlin suspend-style call that sends a cancellation voucher request for an id; the Continuation
 * receives a Result2 of CancellationRequestStatus and ActionOutcome.
 */
package app.cancellation;

import com.dormeria.lib.api.v1.models.ApiCancellationVoucherRequest;

import kotlin.coroutines.Continuation;

import app.connectivity.ActionOutcome;
import result.Result2;
import ride.cancellation.CancellationRequestStatus;

public interface CancellationVoucherApi {
    Object cancelVoucher(String id, ApiCancellationVoucherRequest apiCancellationVoucherRequest, Continuation<? super Result2<CancellationRequestStatus, ActionOutcome>> continuation);
}
