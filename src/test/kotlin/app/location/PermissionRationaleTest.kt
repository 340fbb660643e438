package app.location

import android.app.Application
import android.content.Context
import android.os.Looper
import app.startup.AppDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import location.DefaultLocationComponent
import location.LocationComponent
import location.permission.SharedPreferencesFlagReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The location permission rationale's "Later": the view model its factory builds from the app's
 * location component closes the screen and records the answer, so start-up does not show the
 * rationale again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionRationaleTest {

    @Test
    fun laterClosesTheScreenAndSuppressesTheRationale() {
        val app = RuntimeEnvironment.getApplication()
        LocationComponent.instance = DefaultLocationComponent(app)
        AppDependencies.instance = java.lang.reflect.Proxy.newProxyInstance(
            AppDependencies::class.java.classLoader, arrayOf(AppDependencies::class.java),
        ) { _, method, _ -> error("${method.name} is not used by the rationale") } as AppDependencies
        // What start-up reads (app.di3.AppComponent's rationale reader).
        val suppressed = SharedPreferencesFlagReader(
            Dispatchers.Unconfined,
            app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE),
            "location_permission_rationale_suppressed",
        )
        assertFalse(runBlocking { suppressed() })

        val viewModel = PermissionRationaleViewModelFactory.create(LocationFragment::class.java)
        val closed = viewModel.locationComponent.test()
        viewModel.startLocationUpdates()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, closed.values().size)
        assertTrue(runBlocking { suppressed() })
    }
}
