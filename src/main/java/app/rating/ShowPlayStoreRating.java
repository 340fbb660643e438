/*
 * Immutable wrapper around one boolean that says whether to show the store rating prompt.
 * Equality, hash and text come from static helpers that take the raw boolean, so a flag can be
 * compared or printed without building the wrapper.
 */
package app.rating;

public final class ShowPlayStoreRating {
    private final boolean shouldShow;

    public ShowPlayStoreRating(boolean z) {
        this.shouldShow = z;
    }

    public static final ShowPlayStoreRating of(boolean z) {
        return new ShowPlayStoreRating(z);
    }

    public static boolean identity(boolean z) {
        return z;
    }

    public static boolean equalsImpl(boolean z, Object obj) {
        // True only for another ShowPlayStoreRating with the same flag; a bare Boolean with the
        // same value is not equal.
        return (obj instanceof ShowPlayStoreRating) && z == ((ShowPlayStoreRating) obj).getShouldShow();
    }

    public static final boolean compare(boolean z, boolean other) {
        return z == other;
    }

    public static int hashCodeImpl(boolean z) {
        return Boolean.hashCode(z);
    }

    public static String toStringImpl(boolean z) {
        // For example, of(true).toString() gives ShowPlayStoreRating(shouldShow=true).
        return "ShowPlayStoreRating(shouldShow=" + z + ")";
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(shouldShow, obj);
    }

    public final boolean getShouldShow() {
        return shouldShow;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(shouldShow);
    }

    @Override
    public String toString() {
        return toStringImpl(shouldShow);
    }
}
