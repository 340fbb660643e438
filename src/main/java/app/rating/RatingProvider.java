package app.rating;

import args.RatingScreenArgs;

import inject.Factory;
import inject.Preconditions;

import org.jetbrains.annotations.NotNull;

public abstract class RatingProvider implements Factory {

    @NotNull
    public static final RatingScreenArgs provide(@NotNull RatingArgs ratingArgs) {
        // The cast throws ClassCastException if the args are not RatingScreenArgs.
        return (RatingScreenArgs) Preconditions.e(ratingArgs.getArgs());
    }
}
