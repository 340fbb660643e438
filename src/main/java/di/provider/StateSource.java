/*
 * Exposes untyped Observable streams of state, errors and loading values.
 */
package di.provider;

import io.reactivex.rxjava3.core.Observable;

public interface StateSource {
  Observable observeState();

  Observable observeErrors();

  Observable observeLoading();
}
