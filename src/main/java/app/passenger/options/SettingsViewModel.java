/*
 * Defines an abstract screen contract on top of ScreenBase: the view pushes a filter, passenger
 * state, per-position updates and a Fragment in through the setters and reload, and reads ten
 * Observable getters back. Nothing here fixes an order of calls or what the streams emit.
 */
package app.passenger.options;

import androidx.fragment.app.Fragment;

import app.base.viewmodel.ScreenBase;
import app.booking.Passenger;

import io.reactivex.rxjava3.core.Observable;

/**
 * Contract for the passenger settings screen. Each section is exposed as its own Observable item source.
 */
public abstract class SettingsViewModel extends ScreenBase {
    public abstract void setFilter(PassengerAction filter);

    public abstract void setSettingsState(Passenger state);

    /**
     * The getters return raw Observable, so items arrive untyped and a subscriber must cast them
     * to whatever type the subclass emits.
     */
    public abstract Observable getFooterItems();

    public abstract Observable getWarningItems();

    public abstract Observable getHeaderItems();

    public abstract void reload();

    public abstract Observable getSectionItems();

    public abstract void setItemAt(int position, Passenger state);

    public abstract void clearSelection();

    public abstract Observable getPrimaryItems();

    public abstract Observable getActionItems();

    public abstract Observable getExtraItems();

    public abstract Observable getToggleItems();

    public abstract Observable getDetailItems();

    public abstract void setAdapter(Fragment adapter);

    public abstract Observable getSecondaryItems();
}
