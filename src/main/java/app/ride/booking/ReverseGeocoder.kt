/*
 * Turns a map point into a detailed address by asking the platform Geocoder for one match on the
 * I/O scheduler. The blocking lookup waits inside a Maybe until subscription, and the first match
 * is converted with AddressMapper.
 */
package app.ride.booking

import address.AddressFormatter
import android.location.Geocoder
import app.common.navigation.flatMapNullableSingle
import app.map.viewport.LocationAddress
import geo.GeoPoint
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Maybe
import java.io.IOException
import logging.LogLevel
import logging.Logger

internal class ReverseGeocoder(
    private val geoCoder: Geocoder,
    private val addressFormatter: AddressFormatter,
    private val ioScheduler: Scheduler,
) : RouteMapper {
    override fun toRoute(point: GeoPoint): Maybe<LocationAddress.DetailedAddress> {
        return Maybe
            .fromCallable {
                try {
                    // Asks for at most one result, which is all that is used below.
                    geoCoder.getFromLocation(point.latitude, point.longitude, 1)
                } catch (ioe: IOException) {
                    // ignore, IO errors can happen and should not crash the app or cause error handling
                    if (Logger.isEnabled(LogLevel.WARN)) {
                        Logger.warn(this, "Failed to reverse geocode: $point", ioe)
                    }
                    // A null from fromCallable completes the Maybe empty rather than with an
                    // error.
                    null
                }
            }
            .subscribeOn(ioScheduler)
            .flatMapNullableSingle {
                // An empty result list gives null here instead of an address.
                it.firstOrNull()
                    ?.let { AddressMapper.toAddress(it, point, addressFormatter) }
            }
    }
}
