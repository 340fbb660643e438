/*
 * The Builder collects the station arguments and an address formatter locator, and build()
 * requires both. Each viewModel() call then creates a new StationDetailsViewModel from the
 * locator's address formatter and the station.
 */
package ride.stationdetails

import address.AddressFormatterLocator
import app.startup.AppDependencies

/** The station details screen's graph: its view model, built for one station with the app's address formatter. */
internal class StationDetailsComponentFactory private constructor(
    private val stationArgs: StationArgs,
    private val addressFormatters: AddressFormatterLocator,
) {
    fun viewModel(): StationDetailsViewModelBase = StationDetailsViewModel(addressFormatters.addressFormatter, stationArgs.station)

    class Builder internal constructor() {
        private var stationArgs: StationArgs? = null
        private var addressFormatters: AddressFormatterLocator? = null

        // Takes the app dependencies but stores nothing, so calling it has no effect on the build.
        fun dependencies(dependencies: AppDependencies) = this
        fun stationArgs(args: StationArgs) = apply { stationArgs = args }
        fun addressFormatterProviders(locator: AddressFormatterLocator) = apply { addressFormatters = locator }
        // checkNotNull throws IllegalStateException if either setter was never called.
        fun build() = StationDetailsComponentFactory(checkNotNull(stationArgs), checkNotNull(addressFormatters))
    }

    companion object {
        fun builder() = Builder()
    }
}
