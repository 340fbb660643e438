/*
 * Holds a shop slug fixed at construction and combines it with the four collaborators passed to
 * build into a PublicTransportCalriVikViewModel. Each build call creates a new view model, and the
 * same slug goes into every one of them.
 */
package calrivik

import app.format.DateFormatter
import app.payment2.FormatMoneyAction
import app.payment2.TicketingProductPurchaser
import ticketing.GetTicketingProductsAction

internal class CalriVikViewModelBuilder(private val shopSlug: String?) {

    fun build(
        getTicketingProductsAction: GetTicketingProductsAction,
        formatMoneyAction: FormatMoneyAction,
        timeFormatter: DateFormatter,
        purchaseTicketingProductAction: TicketingProductPurchaser,
    ): CalriVikViewModel {
        // The slug may be null and is passed on unchanged, and the purchaser argument becomes
        // purchaseTicketingProductsAction.
        return PublicTransportCalriVikViewModel(
            shopSlug = shopSlug,
            getTicketingProductsAction = getTicketingProductsAction,
            timeFormatter = timeFormatter,
            formatMoneyAction = formatMoneyAction,
            purchaseTicketingProductsAction = purchaseTicketingProductAction,
        )
    }
}
