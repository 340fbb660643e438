/*
 * Receives a PotentialAppUpdate through bind and exposes a Single source.
 */
package app.update.outdated;

import io.reactivex.rxjava3.core.Single;

public interface Binding {
    void bind(PotentialAppUpdate potentialAppUpdate);

    Single getSource();
}
