package app.events;

import java.util.List;

import pool.BatchAction;

/**
 * Batch action utilities.
 */
public abstract class BatchUtils {

    /**
     * Processes the list in consecutive batches of the given size, passing each batch to the
     * callback. The last batch may be smaller; an empty list produces no calls.
     */
    static void processInBatchesOf(final int batchSize, final List list, final BatchAction batch) {
        if (batchSize == 0) {
            throw new IllegalArgumentException(("Failed to run batched! 'batchSize' must be greater than zero."));
        }
        // Example: 2500 items with size 999 give ceil(2.50) = 3 batches of 999, 999 and 502.
        final int batchCount = (int) Math.ceil((double) list.size() / batchSize);
        for (int i = 0; i < batchCount; i++) {
            // subList is a view of the source list, so the list must not change structurally while
            // batches run.
            final Object chunk = list.subList(i * batchSize, i * batchSize + Math.min(list.size() - i * batchSize, batchSize));
            batch.accept(chunk);
        }
    }

    /**
     * Processes the list in batches of at most 999 items.
     */
    public static void processBatches(final List list, final BatchAction batch) {
        processInBatchesOf(999, list, batch);
    }
}
