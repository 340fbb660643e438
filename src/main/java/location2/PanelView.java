/*
 * Panel contract with an analytics event stream, a ride request view state flow, title setting and
 * close.
 */
package location2;

import app.analytics.events.RawAnalyticsEvent;
import io.reactivex.rxjava3.core.Observable;

public interface PanelView {
    Observable<RawAnalyticsEvent> nameFlow();

    void close();

    void setTitle(String title);

    kotlinx.coroutines.flow.Flow<RideRequestViewState> contentFlow();
}
