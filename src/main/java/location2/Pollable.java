/*
 * Contract for a source that emits pages through an observable stream.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface Pollable {
    Observable pageFlow();
}
