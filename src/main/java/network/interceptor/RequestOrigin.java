/*
 * The two origins a request can be tagged with, USER and BACKEND, in that ordinal order.
 */
package network.interceptor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestOrigin {
    USER,
    BACKEND;

    private static final EnumEntries<RequestOrigin> entries = EnumEntriesKt.enumEntries(values());
}
