package app.update.outdated;

import gh.u_2;

/**
 * Feeds potential updates to a listener and exposes their source.
 */
public interface Binding {
    void bind(PotentialAppUpdate potentialAppUpdate);

    u_2 getSource();
}
