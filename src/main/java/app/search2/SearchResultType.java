/*
 * Enumerates two search result kinds, stations and places, with a cached entries list.
 */
package app.search2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchResultType {
    STATIONS,
    PLACES;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
