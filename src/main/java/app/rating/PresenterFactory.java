/*
 * Single-method factory: RatingComponent's built implementation returns a new RatingsPresenter on
 * each call.
 */
package app.rating;

import org.jetbrains.annotations.NotNull;

public interface PresenterFactory {

    @NotNull
    RatingPresenter createPresenter();
}
