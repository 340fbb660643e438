/*
 * Wraps a StationPickerViewModel in a new StationPickerContentModel. get() pulls the view model
 * from the provider on each call and passes it to newInstance. The departure and arrival
 * location-state factories take their view model from a provider of the same type.
 */
package app.offers.bottomsheet;

import location2.StationPickerViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StationPickerContentModelFactory implements Factory<StationPickerContentModel> {
  private final Provider<StationPickerViewModel> stationPickerStateProvider;

  public StationPickerContentModelFactory(Provider<StationPickerViewModel> stationPickerStateProvider) {
    this.stationPickerStateProvider = stationPickerStateProvider;
  }

  @Override
  public StationPickerContentModel get() {
    return newInstance(stationPickerStateProvider.get());
  }

  public static StationPickerContentModelFactory create(Provider<StationPickerViewModel> stationPickerStateProvider) {
    return new StationPickerContentModelFactory(stationPickerStateProvider);
  }

  public static StationPickerContentModel newInstance(StationPickerViewModel stationPickerState) {
    return new StationPickerContentModel(stationPickerState);
  }
}
