/*
 * Two-valued enum, Short and Long, with a Kotlin entries list built from values().
 */
package app.environment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ItemLength {
    Short,
    Long;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
