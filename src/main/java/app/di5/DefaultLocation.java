/*
 * Exposes one fixed GeoPoint, built once when the class initializes; every getLocation() call
 * returns that same instance.
 */
package app.di5;

import geo.GeoPoint;

public abstract class DefaultLocation {
    private static final GeoPoint location = new GeoPoint(50.117621d, 8.67184d);

    public static final GeoPoint getLocation() {
        return location;
    }
}
