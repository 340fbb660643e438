/*
 * Names the three tabs a PermissionFlowController can be given; ordinals follow declaration order.
 */
package app.payment.selection;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Tab {
    DETAILS,
    PAYMENTS,
    PERMISSIONS;

    private static final EnumEntries<Tab> entries = EnumEntriesKt.enumEntries(values());
}
