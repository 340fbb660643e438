/*
 * Single accessor through which callers obtain the ScreenComponent.
 */
package ride.stations.schedules;

public interface ComponentProvider {
	ScreenComponent getComponent();
}
