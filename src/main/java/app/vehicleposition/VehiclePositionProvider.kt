/*
 * Shares one provider through instance, which must be assigned before it is first read.
 */
package app.vehicleposition

interface VehiclePositionProvider {
    val vehiclePositionProvider: RideUpdates

    companion object {
        lateinit var instance: VehiclePositionProvider
    }
}
