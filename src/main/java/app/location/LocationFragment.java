package app.location;

import androidx.fragment.app.v_2;

import app.base.viewmodel.ScreenBase;

import gh.o_2;

/**
 * Base type for the location screen, covering view binding and starting location updates.
 */
public abstract class LocationFragment extends ScreenBase {
    public abstract o_2 getLocationComponent();

    /**
     * Binds the screen to the given host.
     */
    public abstract void bindView(v_2 host);

    public abstract void startLocationUpdates();
}
