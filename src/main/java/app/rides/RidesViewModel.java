package app.rides;

import kotlinx.coroutines.flow.Flow;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;

/**
 * Screen state and the actions for the rides list.
 */
public abstract class RidesViewModel extends ScreenBase {

    /**
     * The current ride list state.
     */
    public abstract Flow getRideState();

    public abstract void setQuery(String query);

    public abstract void setSortOrder(String sortOrder);

    public abstract void setFilterTag(String filterTag);

    public abstract void setSelectedId(String id);

    public abstract Observable getStartInstant();

    public abstract Observable getEndInstant();

    public abstract Observable getRideDateInstant();

    public abstract Observable getUpdatedInstant();

    /**
     * Reloads the list from the start.
     */
    public abstract void refreshRides();

    /**
     * Requests the next page of rides.
     */
    public abstract void loadMoreRides();

}
