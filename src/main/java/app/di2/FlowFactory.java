/*
 * Static helper that asks LogoutModule for a StateSource built from a LogoutTrigger and rejects a
 * null result.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FlowFactory implements Factory<StateSource> {
    public static StateSource provideFlow(LogoutModule module, LogoutTrigger api) {
        return (StateSource) Preconditions.checkNotNullFromProvides(module.provideLogoutTriggerSource(api));
    }
}
