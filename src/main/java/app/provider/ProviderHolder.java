/*
 * Exposes an untyped Observable through getProvider.
 */
package app.provider;

import io.reactivex.rxjava3.core.Observable;

public interface ProviderHolder {
    Observable getProvider();
}
