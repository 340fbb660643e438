/*
 * Process-wide locator for the ticketing lookup source; instance must be set before get(), or
 * lateinit throws.
 */
package app.ticketing

public interface TicketingServiceLocator {

    public fun getTicketingService(): LookupSource

    public companion object {
        public lateinit var instance: TicketingServiceLocator

        public fun get(): TicketingServiceLocator = instance
    }
}
