package app.rides;

import Uh.g_2;

import app.base.viewmodel.ScreenBase;

import gh.o_2;

/**
 * Screen state and the actions for the rides list.
 */
public abstract class RidesViewModel extends ScreenBase {

    /**
     * The current ride list state.
     */
    public abstract g_2 getRideState();

    public abstract void setQuery(String query);

    public abstract void setSortOrder(String sortOrder);

    public abstract void setFilterTag(String filterTag);

    public abstract void setSelectedId(String id);

    public abstract o_2 getStartInstant();

    public abstract o_2 getEndInstant();

    public abstract o_2 getRideDateInstant();

    public abstract o_2 getUpdatedInstant();

    /**
     * Reloads the list from the start.
     */
    public abstract void refreshRides();

    /**
     * Requests the next page of rides.
     */
    public abstract void loadMoreRides();

}
