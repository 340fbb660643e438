/*
 * View contract that shows a map marker, a title and a subtitle, with message, action, state and
 * event streams.
 */
package location2;

import com.google.android.gms.maps.model.Marker;

import io.reactivex.rxjava3.core.Observable;

public interface SettingsView {
    void showLocation(Marker location);

    void showTitle(String title);

    void clearTitle();

    Observable messageFlow();

    Observable actionFlow();

    void showSubtitle(String subtitle);

    Observable stateFlow();

    Observable eventFlow();
}
