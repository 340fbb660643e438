/*
 * Function1 that captures two MenuItemLists, two functions and two EventHolders at construction.
 * On each invoke it forwards all six, together with the argument, to
 * UserTicketsReadyState.buildTicketList.
 */
package app.payments.sheet;

import flow.FlowValue;

import menu.MenuItemList;

import events.EventHolder;

import kotlin.jvm.functions.Function1;

public final class ViewStateMapper implements Function1 {
    public final MenuItemList source;
    public final Function1 mapper;
    public final Function1 filter;
    public final MenuItemList target;
    public final EventHolder left;
    public final EventHolder right;

    public ViewStateMapper(MenuItemList source, Function1 mapper, Function1 filter, MenuItemList target, EventHolder left, EventHolder right) {
        this.source = source;
        this.mapper = mapper;
        this.filter = filter;
        this.target = target;
        this.left = left;
        this.right = right;
    }

    @Override
    public final Object invoke(Object t) {
        return UserTicketsReadyState.buildTicketList(this.source, this.mapper, this.filter, this.target, this.left, this.right, (FlowValue) t);
    }
}
