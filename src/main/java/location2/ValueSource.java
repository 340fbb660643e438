/*
 * Contract for a source that publishes values through an observable stream.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface ValueSource {
    Observable valueFlow();
}
