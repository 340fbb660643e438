package app.cancellation;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.connectivity.ActionOutcome;
import kotlin.Unit;
import result.Result2;
import ride.cancellation.CancellationStatementItem;
import ride.cancellation.CancellationVoucherResult;

/**
 * Submits several vouchers together, all tied to one cancellation statement item.
 */
public interface VoucherBatchApi {
    /**
     * The list holds one entry per ride, each with its own token.
     */
    Object submitVouchers(List<CancellationVoucherResult> list, CancellationStatementItem cancellationStatementItem, Continuation<? super Result2<Unit, ActionOutcome>> continuation);
}
