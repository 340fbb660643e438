/*
 * Contract for a source that exposes its state as an observable stream.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface Observer {
    Observable observeState();
}
