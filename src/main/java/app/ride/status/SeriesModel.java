/*
 * Accessors returned by ScreenComponent.Builder.build and backed by its memoized providers.
 */
package app.ride.status;

import kotlinx.coroutines.CoroutineScope;
import app.ride.display.RideMode;

public interface SeriesModel {
  SessionHandle getState();

  CoroutineScope getRouter();

  RideMode getStore();

  String getTag();
}
