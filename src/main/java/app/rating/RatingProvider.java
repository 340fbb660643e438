/*
 * Unwraps the booking-level RatingArgs held inside this package's RatingArgs, for RatingComponent.
 */
package app.rating;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.jetbrains.annotations.NotNull;

public abstract class RatingProvider implements Factory {

    @NotNull
    public static final app.booking.RatingArgs provide(@NotNull RatingArgs ratingArgs) {
        // Throws when getArgs returns null, so callers always receive a non-null value.
        return (app.booking.RatingArgs) Preconditions.checkNotNullFromProvides(ratingArgs.getArgs());
    }
}
