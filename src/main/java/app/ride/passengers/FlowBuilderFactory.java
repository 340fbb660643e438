/*
 * Builds a TicketStateHolder around a StateHolder taken from the injected provider. The provider
 * is queried on every get(), so whether holders share a StateHolder depends on that provider's
 * scope, not on this factory.
 */
package app.ride.passengers;

import dagger.internal.Factory;

import javax.inject.Provider;

import state.StateHolder;

public final class FlowBuilderFactory implements Factory {
    private final Provider<StateHolder> mutableStateFlowProvider;

    public FlowBuilderFactory(Provider<StateHolder> mutableStateFlowProvider) {
        this.mutableStateFlowProvider = mutableStateFlowProvider;
    }

    public static FlowBuilderFactory create(Provider<StateHolder> mutableStateFlowProvider) {
        return new FlowBuilderFactory(mutableStateFlowProvider);
    }

    public static TicketStateHolder newInstance(StateHolder mutableStateFlow) {
        return new TicketStateHolder(mutableStateFlow);
    }

    @Override
    public TicketStateHolder get() {
        return newInstance((StateHolder) this.mutableStateFlowProvider.get());
    }
}
