/*
 * Wraps the MapView taken from the provider in a new MapContentModel on each get(). newInstance
 * does the same for a MapView the caller already has.
 */
package app.offers.bottomsheet;

import location2.MapView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapContentModelFactory implements Factory<MapContentModel> {
  private final Provider<MapView> msgProvider;

  public MapContentModelFactory(Provider<MapView> msgProvider) {
    this.msgProvider = msgProvider;
  }

  @Override
  public MapContentModel get() {
    return newInstance(msgProvider.get());
  }

  public static MapContentModelFactory create(Provider<MapView> msgProvider) {
    return new MapContentModelFactory(msgProvider);
  }

  public static MapContentModel newInstance(MapView msg) {
    return new MapContentModel(msg);
  }
}
