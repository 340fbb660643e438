/*
 * Boolean predicates over a Play Core AppUpdateInfo. Each public method delegates to a private
 * twin that reads one or two fields of the info.
 */
package app.update.outdated;

import com.google.android.play.core.appupdate.AppUpdateInfo;

public abstract class StateChecksKt {
    public static final boolean exceeds(AppUpdateInfo checkState, int i) {
        return exceedsThreshold(checkState, i);
    }

    public static final boolean isFirstSet(AppUpdateInfo checkState) {
        return checkFirstSet(checkState);
    }

    public static final boolean isSecondSet(AppUpdateInfo checkState) {
        return checkSecondSet(checkState);
    }

    public static final boolean isKindTwo(AppUpdateInfo checkState) {
        return checkKindTwo(checkState);
    }

    public static final boolean isKindThree(AppUpdateInfo checkState) {
        return checkKindThree(checkState);
    }

    /**
     * A null staleness gives false. With i = 3, a staleness of 4 gives true and a staleness of 3
     * gives false.
     */
    private static final boolean exceedsThreshold(AppUpdateInfo checkState, int i) {
        Number number = checkState.clientVersionStalenessDays();
        return number != null && number.intValue() > i;
    }

    private static final boolean checkFirstSet(AppUpdateInfo checkState) {
        // Both conditions must hold: the priority is exactly 0 and update type 0 is allowed.
        return checkState.updatePriority() == 0 && checkState.isUpdateTypeAllowed(0);
    }

    private static final boolean checkSecondSet(AppUpdateInfo checkState) {
        // Any priority from 1 upward passes, so priority 1 and priority 5 both qualify when type 1
        // is allowed.
        return checkState.updatePriority() >= 1 && checkState.isUpdateTypeAllowed(1);
    }

    private static final boolean checkKindTwo(AppUpdateInfo checkState) {
        return checkState.updateAvailability() == 2;
    }

    private static final boolean checkKindThree(AppUpdateInfo checkState) {
        return checkState.updateAvailability() == 3;
    }
}
