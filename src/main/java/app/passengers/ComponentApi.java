/*
 * Exposes a single method that hands out the SylaVoViewModel built by a component.
 */
package app.passengers;

public interface ComponentApi {
    SylaVoViewModel getFeature();
}
