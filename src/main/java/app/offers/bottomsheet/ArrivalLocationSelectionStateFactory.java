/*
 * Builds the arrival-side LocationSelectionState by handing a StationPickerViewModel to the
 * module's createArrivalState. get() asks the provider for a view model on every call and passes
 * it, with the module, to newInstance. create() builds the factory from the same two inputs.
 */
package app.offers.bottomsheet;

import location2.StationPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArrivalLocationSelectionStateFactory implements Factory<LocationSelectionState> {
  private final LocationSelectionFactory module;

  private final Provider<StationPickerViewModel> stationPickerStateProvider;

  public ArrivalLocationSelectionStateFactory(LocationSelectionFactory module,
      Provider<StationPickerViewModel> stationPickerStateProvider) {
    this.module = module;
    this.stationPickerStateProvider = stationPickerStateProvider;
  }

  @Override
  public LocationSelectionState get() {
    return newInstance(module, stationPickerStateProvider.get());
  }

  public static ArrivalLocationSelectionStateFactory create(LocationSelectionFactory module,
      Provider<StationPickerViewModel> stationPickerStateProvider) {
    return new ArrivalLocationSelectionStateFactory(module, stationPickerStateProvider);
  }

  public static LocationSelectionState newInstance(LocationSelectionFactory module,
      StationPickerViewModel stationPickerState) {
    // checkNotNullFromProvides throws a NullPointerException when createArrivalState returns null,
    // so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(module.createArrivalState(stationPickerState));
  }
}
