/*
 * Global holder of the tracking controller; instance must be assigned before it is read.
 */
package di.analytics

interface TrackingHost {
    val controller2: TrackingController
    companion object InstanceHolder {
        lateinit var instance: TrackingHost
    }
}
