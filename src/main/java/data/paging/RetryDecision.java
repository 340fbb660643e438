/*
 * Three retry outcomes, cancel, finished or retry, with entries in declaration order.
 */
package data.paging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RetryDecision {
    CANCEL,
    FINISHED,
    RETRY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
