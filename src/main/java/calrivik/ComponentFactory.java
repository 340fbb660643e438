/*
 * Creates the screen's view model by passing four dependencies to the builder. Dagger's
 * provides-method null check rejects a null result, so callers only ever receive a non-null
 * ScreenViewModel.
 */
package calrivik;

import app.format.DateFormatter;
import app.payment2.FormatMoneyAction;
import app.payment2.TicketingProductPurchaser;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ticketing.GetTicketingProductsAction;

public abstract class ComponentFactory implements Factory {
    public static ScreenViewModel create(CalriVikViewModelBuilder viewModelBuilder, GetTicketingProductsAction configRepository, FormatMoneyAction formatMoneyAction, DateFormatter dateFormatter, TicketingProductPurchaser ticketingProductPurchaser) {
        return (ScreenViewModel) Preconditions.checkNotNullFromProvides(viewModelBuilder.build(configRepository, formatMoneyAction, dateFormatter, ticketingProductPurchaser));
    }
}
