package app.di2;

import wg.e_2;
import wg.i_2;

/**
 * Only the static provider is defined here; no instance state is held.
 */
public abstract class FlowFactory implements e_2<StateSource> {
    public static StateSource provideFlow(ProcessorModule module, ApiService api) {
        return (StateSource) i_2.e(module.provideFlow(api));
    }
}
