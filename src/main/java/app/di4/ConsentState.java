/*
 * Two consent states; ENTRIES caches them as a Kotlin EnumEntries list.
 */
package app.di4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConsentState {
    APPROVED,
    NOT_ASKED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
