package location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import geo.GeoPoint
import location.permission.LocationFlowProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The user's position on the map: the app's location component reports no position until the
 * location permission is found granted, then each fix of the device's location service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPositionTest {

    @Test
    fun devicePositionFlowsOnceThePermissionIsGranted() {
        val app = RuntimeEnvironment.getApplication()
        val component: LocationComponent = DefaultLocationComponent(app)
        val positions = LocationFlowProvider(component.locationPermissionAction, component.locationTracker)().test()

        positions.awaitCount(1)
        assertFalse(positions.values()[0].isPresent)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // MainActivity checks the permission on each resume.
        component.locationProvider()

        val locationManager = app.getSystemService(LocationManager::class.java)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52
            longitude = 13.405
            time = System.currentTimeMillis()
        }
        // The permission change reaches the tracker on another thread; send fixes until it listens.
        val deadline = System.currentTimeMillis() + 5_000
        while (positions.values().size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(locationManager).simulateLocation(fix)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(GeoPoint(52.52, 13.405), positions.values()[1].get())
        positions.cancel()
    }
}
