/*
 * Implements MarketingAdapter with suspend methods that have no effect and ignore their arguments;
 * g and i, the only two that return a value, always return false.
 */
package app.booking.service

import app.marketing2.MarketingAdapter

class NoopBookingSession : MarketingAdapter {
    override suspend fun b(p0: Collection<DraftRide>) {
    }

    override suspend fun c(p0: Boolean) {
    }

    override suspend fun d(p0: Boolean) {
    }

    override suspend fun e(p0: String) {
    }

    override suspend fun f(p0: Boolean) {
    }

    override suspend fun g(): Boolean {
        return false
    }

    override suspend fun h(p0: Boolean) {
    }

    override suspend fun i(): Boolean {
        return false
    }

    override suspend fun a() {
    }
}
