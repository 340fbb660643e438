package app.rating;

import args.RatingScreenArgs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.jetbrains.annotations.NotNull;

public abstract class RatingProvider implements Factory {

    @NotNull
    public static final RatingScreenArgs provide(@NotNull RatingArgs ratingArgs) {
        // The cast throws ClassCastException if the args are not RatingScreenArgs.
        return (RatingScreenArgs) Preconditions.checkNotNullFromProvides(ratingArgs.getArgs());
    }
}
