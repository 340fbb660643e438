/*
 * Contract for a screen that reports its close events as an observable stream.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface LoadableScreen {
    Observable closeEvents();
}
