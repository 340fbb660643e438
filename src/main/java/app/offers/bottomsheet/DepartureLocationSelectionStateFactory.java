/*
 * Builds the departure-side LocationSelectionState from the same inputs as the arrival factory.
 * The module and the provided StationPickerViewModel go to newInstance, and get() pulls a new view
 * model for each call.
 */
package app.offers.bottomsheet;

import location2.StationPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DepartureLocationSelectionStateFactory implements Factory<LocationSelectionState> {
  private final LocationSelectionFactory module;

  private final Provider<StationPickerViewModel> stationPickerStateProvider;

  public DepartureLocationSelectionStateFactory(LocationSelectionFactory module,
      Provider<StationPickerViewModel> stationPickerStateProvider) {
    this.module = module;
    this.stationPickerStateProvider = stationPickerStateProvider;
  }

  @Override
  public LocationSelectionState get() {
    return newInstance(module, stationPickerStateProvider.get());
  }

  public static DepartureLocationSelectionStateFactory create(LocationSelectionFactory module,
      Provider<StationPickerViewModel> stationPickerStateProvider) {
    return new DepartureLocationSelectionStateFactory(module, stationPickerStateProvider);
  }

  public static LocationSelectionState newInstance(LocationSelectionFactory module,
      StationPickerViewModel stationPickerState) {
    // Differs from the arrival factory only in calling createDepartureState. A null result throws
    // a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createDepartureState(stationPickerState));
  }
}
