/*
 * Lists the nine rating criteria, each paired with a label that is built once, when the enum
 * loads, from a StringRes id.
 */
package app.rating;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import text.ref.ErrorMessage;

public enum RatingType {
    DRIVER_RATING(StringRes.STRING_ID_3),

    VEHICLE_RATING(StringRes.STRING_ID_8),

    SERVICE_RATING(StringRes.STRING_ID_6),

    RIDE_RATING(StringRes.STRING_ID_5),

    WAITING_TIME_RATING(StringRes.STRING_ID_9),

    PUNCTUALITY_RATING(StringRes.STRING_ID_4),

    VEHICLE_CLEANLINESS_RATING(StringRes.STRING_ID_7),

    AUTONOMOUS_HAPPINESS_RATING(StringRes.STRING_ID_2),

    AUTONOMOUS_FEELING_OF_SECURITY_RATING(StringRes.STRING_ID_1);


    @NotNull
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final ErrorMessage label;

    RatingType(int stringRes) {
        // The label is resolved here, so getLabel hands back the same ErrorMessage object on every
        // call.
        this.label = ErrorMessage.CREATOR.fromResource(stringRes);
    }

    @NotNull
    public final ErrorMessage getLabel() {
        return this.label;
    }

}
