/*
 * Suspend-style contract that submits the voucher for an id, given its CancellationRequestStatus
 * and statement item; the Continuation receives a Result2 of Unit and ActionOutcome.
 */
package app.cancellation;

import kotlin.coroutines.Continuation;

import app.connectivity.ActionOutcome;
import kotlin.Unit;
import result.Result2;
import ride.cancellation.CancellationRequestStatus;
import ride.cancellation.CancellationStatementItem;

public interface VoucherSubmitter {
    Object submitVoucher(String id, CancellationRequestStatus cancellationRequestStatus, CancellationStatementItem cancellationStatementItem, Continuation<? super Result2<Unit, ActionOutcome>> continuation);
}
