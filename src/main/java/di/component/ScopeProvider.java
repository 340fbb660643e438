/*
 * Exposes a stream through provide() as an untyped RxJava Observable.
 */
package di.component;

import io.reactivex.rxjava3.core.Observable;

public interface ScopeProvider {
    Observable provide();
}
