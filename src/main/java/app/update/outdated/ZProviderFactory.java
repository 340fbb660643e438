/*
 * Factory whose get and static create each return a new PotentialAppUpdateRelay, so calls share no
 * relay.
 */
package app.update.outdated;

import dagger.internal.Factory;

public final class ZProviderFactory implements Factory {

    /**
     * The holder class delays creating the one factory instance until getInstance is first called,
     * relying on JVM class initialization.
     */
    private static abstract class InstanceHolder {
        private static final ZProviderFactory instance = new ZProviderFactory();

        static ZProviderFactory getInstance() {
            return instance;
        }
    }

    public static ZProviderFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static PotentialAppUpdateRelay create() {
        return new PotentialAppUpdateRelay();
    }

    @Override
    public PotentialAppUpdateRelay get() {
        return create();
    }
}
