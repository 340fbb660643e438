/*
 * Single-method contract returning a BaseViewModel; RideUpdatesComponent's implementation builds a
 * new RideUpdatesViewModel on each call.
 */
package ride.updates.di;

import notification.channels.BaseViewModel;

public interface SheetManagerProvider {

    BaseViewModel getSheetManager();
}
