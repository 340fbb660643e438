/*
 * Dialog steps from None through Third, in declaration order.
 */
package tipping;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogStep {
    None,
    First,
    Second,
    Third;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
