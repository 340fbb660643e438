/*
 * Contract exposing a cancellation stream of ValueHolder items.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface Stoppable {
    Observable<di.component.ValueHolder> cancelFlow();
}
