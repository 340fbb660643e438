/*
 * Three display states, with entries holding values() as EnumEntries in declaration order.
 */
package location2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {
    Enabled,
    Disabled,
    Gone;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
