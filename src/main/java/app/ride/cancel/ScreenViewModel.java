package app.ride.cancel;

import Uh.g_2;

import androidx.lifecycle.g0_2;

/**
 * Contract for the cancel screen. Each getter exposes a g_2 stream, and the view reports taps back
 * through the on* methods.
 */
public abstract class ScreenViewModel extends g0_2 {
    public abstract g_2 getState();

    public abstract g_2 getEvent();

    public abstract g_2 getTitle();

    public abstract g_2 getMessage();

    public abstract g_2 getFee();

    public abstract g_2 getReasons();

    public abstract g_2 getComment();

    public abstract g_2 getLoading();

    public abstract g_2 getButtonEnabled();

    public abstract void onCancelTapped();

    public abstract void onConfirmTapped();

    /**
     * The position is an index into the reasons list.
     */
    public abstract void onOptionSelected(int position);
}
