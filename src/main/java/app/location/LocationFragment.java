/*
 * Abstract location screen that exposes an Observable, binds to a FragmentActivity host and starts
 * location updates.
 */
package app.location;

import androidx.fragment.app.FragmentActivity;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;

public abstract class LocationFragment extends ScreenBase {
    public abstract Observable getLocationComponent();

    public abstract void bindView(FragmentActivity host);

    public abstract void startLocationUpdates();
}
