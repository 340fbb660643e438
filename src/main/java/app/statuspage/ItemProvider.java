/*
 * Supplies items of type T as an RxJava Maybe, which may complete empty.
 */
package app.statuspage;

import io.reactivex.rxjava3.core.Maybe;

public interface ItemProvider<T> {
    Maybe<T> getItems();
}
