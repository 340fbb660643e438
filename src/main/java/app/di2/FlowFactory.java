package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Only the static provider is defined here; no instance state is held.
 */
public abstract class FlowFactory implements Factory<StateSource> {
    public static StateSource provideFlow(ProcessorModule module, ApiService api) {
        return (StateSource) Preconditions.checkNotNullFromProvides(module.provideFlow(api));
    }
}
