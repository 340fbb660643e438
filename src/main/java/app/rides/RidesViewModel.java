/*
 * An abstract contract for the rides list screen. Subclasses expose ride state and snackbar
 * messages as flows, booking requests as an Observable, and the item list and two flags as
 * LiveData. They also accept query, sort order, filter tag and selection inputs, plus refresh and
 * load-more commands.
 */
package app.rides;

import kotlinx.coroutines.flow.Flow;

import app.base.viewmodel.ScreenBase;

import io.reactivex.rxjava3.core.Observable;
import androidx.lifecycle.LiveData;
import java.util.List;
import app.estimate.RideBookingRequest;

public abstract class RidesViewModel extends ScreenBase {

    public abstract Flow getRideState();

    public abstract void setQuery(String query);

    public abstract void setSortOrder(String sortOrder);

    public abstract void setFilterTag(String filterTag);

    public abstract void setSelectedId(String id);

    public abstract Observable<RideBookingRequest> getStartInstant();

    public abstract LiveData<List<RideListItems>> getEndInstant();

    public abstract LiveData<Boolean> getRideDateInstant();

    public abstract LiveData<Boolean> getUpdatedInstant();

    public abstract void refreshRides();

    public abstract void loadMoreRides();

    /**
     * The messages the list shows in its snackbar (a failed load).
     */
    public abstract Flow<text.ref.ErrorMessage> getMessages();

}
