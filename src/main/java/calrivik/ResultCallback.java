/*
 * A function object that captures a ready purchase state, an enabled flag, a dropdown menu scope,
 * a mapping function and a product display model. On each invoke it hands them, plus the incoming
 * FlowValue, to FunctionExtKt.handleValue and returns the result.
 */
package calrivik;

import menu.DropdownMenuScope;

import flow.FlowValue;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final PurchaseState.ReadyState config;
    public final Function1 mapper;
    public final boolean enabled;
    public final DropdownMenuScope listener;
    public final TicketingProductDisplayModel dispatcher;

    public ResultCallback(PurchaseState.ReadyState readyState, boolean enabled, DropdownMenuScope dropdownMenuScope, Function1 function1, TicketingProductDisplayModel ticketingProductDisplayModel) {
        this.config = readyState;
        this.enabled = enabled;
        this.listener = dropdownMenuScope;
        this.mapper = function1;
        this.dispatcher = ticketingProductDisplayModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to FlowValue, so any other type throws ClassCastException.
        return FunctionExtKt.handleValue(this.config, this.enabled, this.listener, this.mapper, this.dispatcher, (FlowValue) obj);
    }
}
