/*
 * Component interface handing out the location screen as a LocationFragment.
 */
package app.location;

public interface LocationComponentProvider {
    LocationFragment getLocation();
}
