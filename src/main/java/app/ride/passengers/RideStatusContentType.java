/*
 * Four content variants: empty, details, and details with done or with ticket; ENTRIES caches them
 * once in declaration order.
 */
package app.ride.passengers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RideStatusContentType {
    Empty,
    Details,
    DetailsWithDone,
    DetailsWithTicket;

    private static final EnumEntries<RideStatusContentType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
