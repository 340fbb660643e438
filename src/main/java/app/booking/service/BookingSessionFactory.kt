/*
 * Implements ClickEvent so that a ignores all four of its arguments and returns a new
 * NoopBookingSession on every call.
 */
package app.booking.service

import android.app.Application
import app.config.Modifier
import app.environment.Environment
import app.marketing.ClickEvent
import app.marketing2.MarketingAdapter
import app.marketing.PaypalNonceFetcher

class BookingSessionFactory : ClickEvent {
    override fun a(
        application: Application,
        listener: PaypalNonceFetcher,
        modifier: Modifier,
        environment: Environment
    ): MarketingAdapter = NoopBookingSession()
}
