/*
 * Exposes an untyped Observable; ProviderFactory takes a Source as input.
 */
package app.provider;

import io.reactivex.rxjava3.core.Observable;

public interface Source {
    Observable getSource();
}
