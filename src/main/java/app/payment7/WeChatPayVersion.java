/*
 * Enum with one constant whose getValue returns the string given at construction; entries wraps
 * values() for Kotlin's entries API.
 */
package app.payment7;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WeChatPayVersion {
    WeChatPayV1("wechat_pay_beta=v1");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    WeChatPayVersion(String string2) {
        this.value = string2;
    }

    public final String getValue() {
        return this.value;
    }
}
