package app.cancellation;

import kotlin.coroutines.Continuation;

import app.voucher.CancellationRequestStatus;
import app.voucher.CancellationStatementItem;

/**
 * Submits one voucher for an id, combining a cancellation request status with a statement item.
 */
public interface VoucherSubmitter {
    /**
     * Runs through the given Continuation; the untyped Object result has to be interpreted by the
     * caller.
     */
    Object submitVoucher(String id, CancellationRequestStatus cancellationRequestStatus, CancellationStatementItem cancellationStatementItem, Continuation continuation);
}
