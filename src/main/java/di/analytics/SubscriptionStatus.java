/*
 * Three subscription states emitted by ConfigProvider, with entries in declaration order.
 */
package di.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionStatus {
    Active,
    Inactive,
    DecisionPending;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
