/*
 * A single shared NavigationEvent carrying no data; the private constructor keeps it unique.
 */
package app.ride.passengers;

import app.ride.display.NavigationEvent;

final class NoOpNavigationEvent implements NavigationEvent {
    public static final NoOpNavigationEvent INSTANCE = new NoOpNavigationEvent();

    private NoOpNavigationEvent() {
    }
}
