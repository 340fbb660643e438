/*
 * Abstract contract for the rating screen. Five getters each expose an Observable stream for one
 * criterion: driver, ride, service, vehicle and waiting time. The other methods take user input:
 * comment text, a star value per RatingType, start and submit.
 */
package app.rating;

import app.base.viewmodel.ScreenBase;
import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;

public abstract class RatingPresenter extends ScreenBase {

    @NotNull
    public abstract Observable getDriverRatingFlow();

    @NotNull
    public abstract Observable getRideRatingFlow();

    @NotNull
    public abstract Observable getServiceRatingFlow();

    @NotNull
    public abstract Observable getVehicleRatingFlow();

    @NotNull
    public abstract Observable getWaitingTimeRatingFlow();

    public abstract void onCommentChanged(@NotNull String str);

    public abstract void onRatingChanged(@NotNull RatingType ratingType, float f);

    public abstract void onStart();

    public abstract void onSubmit();
}
