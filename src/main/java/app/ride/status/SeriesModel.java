package app.ride.status;

import Rh.P_2;
import app.ride.display.RideMode;

/**
 * Accessors exposed by the built component. All of them return scoped, per-component instances.
 */
public interface SeriesModel {
  SessionHandle getState();

  P_2 getRouter();

  RideMode getStore();

  String getTag();
}
