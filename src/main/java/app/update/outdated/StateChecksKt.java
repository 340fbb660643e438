package app.update.outdated;

import v5.a_2;

public abstract class StateChecksKt {
    /**
     * Public entry points; each one only forwards to the private check below.
     */
    public static final boolean exceeds(a_2 checkState, int i) {
        return exceedsThreshold(checkState, i);
    }

    public static final boolean isFirstSet(a_2 checkState) {
        return checkFirstSet(checkState);
    }

    public static final boolean isSecondSet(a_2 checkState) {
        return checkSecondSet(checkState);
    }

    public static final boolean isKindTwo(a_2 checkState) {
        return checkKindTwo(checkState);
    }

    public static final boolean isKindThree(a_2 checkState) {
        return checkKindThree(checkState);
    }

    /**
     * A null value never exceeds; the test is strict, so a value equal to i returns false.
     */
    private static final boolean exceedsThreshold(a_2 checkState, int i) {
        Number number = checkState.a();
        return number != null && number.intValue() > i;
    }

    /**
     * Only true when e() is exactly 0; a larger e() fails even if b(0) holds.
     */
    private static final boolean checkFirstSet(a_2 checkState) {
        return checkState.e() == 0 && checkState.b(0);
    }

    /**
     * Needs e() to be at least 1 before b(1) is tested.
     */
    private static final boolean checkSecondSet(a_2 checkState) {
        return checkState.e() >= 1 && checkState.b(1);
    }

    private static final boolean checkKindTwo(a_2 checkState) {
        return checkState.d() == 2;
    }

    /**
     * Kind checks compare d() for exact equality only.
     */
    private static final boolean checkKindThree(a_2 checkState) {
        return checkState.d() == 3;
    }
}
