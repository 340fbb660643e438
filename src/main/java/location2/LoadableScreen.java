package location2;

import io.reactivex.rxjava3.core.Observable;

/**
 * Exposes the screen's close events (BackNavigationFeature: back from the first step closes the screen).
 */
public interface LoadableScreen {
    Observable closeEvents();
}
