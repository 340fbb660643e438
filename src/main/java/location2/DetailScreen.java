/*
 * Contract for a screen that streams content and attaches a fragment to a host activity.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface DetailScreen {
    Observable contentFlow();

    void attachFragment(androidx.fragment.app.FragmentActivity host);
}
