/*
 * Holds a global RideLoader provider; reading instance before assigning it throws.
 */
package ride

interface RideLoaderProvider {

    val rideLoader: RideLoader

    companion object RideLoaderHolder {
        lateinit var instance: RideLoaderProvider
    }
}
