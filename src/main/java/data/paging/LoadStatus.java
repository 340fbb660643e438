/*
 * Four paging load states; the private entries list keeps them in declaration order.
 */
package data.paging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadStatus {
    READY,
    INVALIDATE,
    NOT_READY,
    SKIP;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
