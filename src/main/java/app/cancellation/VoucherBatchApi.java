package app.cancellation;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.voucher.CancellationStatementItem;

/**
 * Submits several vouchers together, all tied to one cancellation statement item.
 */
public interface VoucherBatchApi {
    /**
     * The list is raw-typed, so element types are not checked at compile time.
     */
    Object submitVouchers(List list, CancellationStatementItem cancellationStatementItem, Continuation continuation);
}
