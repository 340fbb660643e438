/*
 * View contract exposing event, loading, error, result and state streams.
 */
package location2;

import io.reactivex.rxjava3.core.Observable;

public interface ViewFlows {
    Observable eventFlow();

    Observable loadingFlow();

    Observable errorFlow();

    Observable resultFlow();

    Observable stateFlow();
}
