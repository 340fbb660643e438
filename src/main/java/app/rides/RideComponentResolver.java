/*
 * Pulls the ride filter type from the app component and throws NullPointerException instead of
 * returning null when none is provided.
 */
package app.rides;

import app.payment10.RideFilterType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RideComponentResolver implements Factory {
    public static RideFilterType resolveComponent(AppComponent appComponent) {
        return (RideFilterType) Preconditions.checkNotNullFromProvides(appComponent.getRideFilterType());
    }
}
