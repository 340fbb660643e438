/*
 * Rating helpers: a threshold test for high ratings, and a copy of a RatingBarData list with every
 * star count set to zero.
 */
package app.rating;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class RatingUtils {

    public static final boolean identity(boolean b) {
        return b;
    }

    /**
     * High means at least 4.0: for example, 4.0 gives true, 3.9 gives false, and NaN gives false.
     */
    public static final boolean isHighRating(double d) {
        return isRatingAtLeastFour(d);
    }

    private static final boolean isRatingAtLeastFour(double d) {
        return !Double.isNaN(d) && d >= 4.0d;
    }

    @NotNull
    public static final List copyRatings(@NotNull List list) {
        return copyRatingsInternal(list);
    }

    /**
     * Returns a new ArrayList sized to the input and filled in the same order, one copied item per
     * input item.
     */
    private static final List copyRatingsInternal(@NotNull List list) {
        Iterable iterable = list;
        ArrayList uiItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            uiItems.add(withoutStars((RatingBarData) it.next()));
        }
        return uiItems;
    }

    /** The rating with its criterion and enabled state, and no stars. */
    private static RatingBarData withoutStars(RatingBarData rating) {
        // For example, an enabled item with 5 stars comes back enabled with 0 stars and the same
        // criteria.
        return rating.copy(rating.getCriteria(), 0, rating.getEnabled());
    }
}
