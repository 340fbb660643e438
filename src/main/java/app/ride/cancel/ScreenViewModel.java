package app.ride.cancel;

import kotlinx.coroutines.flow.Flow;

import androidx.lifecycle.ViewModel;

/**
 * Contract for the cancel screen. Each getter exposes a Flow stream, and the view reports taps back
 * through the on* methods.
 */
public abstract class ScreenViewModel extends ViewModel {
    public abstract Flow getState();

    public abstract Flow getEvent();

    public abstract Flow getTitle();

    public abstract Flow getMessage();

    public abstract Flow getFee();

    public abstract Flow getReasons();

    public abstract Flow getComment();

    public abstract Flow getLoading();

    public abstract Flow getButtonEnabled();

    public abstract void onCancelTapped();

    public abstract void onConfirmTapped();

    /**
     * The position is an index into the reasons list.
     */
    public abstract void onOptionSelected(int position);
}
