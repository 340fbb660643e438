package app.passenger.options;

import androidx.fragment.app.q_2;

import app.base.viewmodel.ScreenBase;
import app.booking.Passenger;

import gh.o_2;

/**
 * Contract for the passenger settings screen. Each section is exposed as its own o_2 item source.
 */
public abstract class SettingsViewModel extends ScreenBase {
    public abstract void setFilter(SettingsFilter filter);

    public abstract void setSettingsState(Passenger state);

    public abstract o_2 getFooterItems();

    public abstract o_2 getWarningItems();

    public abstract o_2 getHeaderItems();

    public abstract void reload();

    public abstract o_2 getSectionItems();

    /**
     * Replaces the passenger state at the given list position.
     */
    public abstract void setItemAt(int position, Passenger state);

    public abstract void clearSelection();

    public abstract o_2 getPrimaryItems();

    public abstract o_2 getActionItems();

    public abstract o_2 getExtraItems();

    public abstract o_2 getToggleItems();

    public abstract o_2 getDetailItems();

    public abstract void setAdapter(q_2 adapter);

    public abstract o_2 getSecondaryItems();
}
