package app.location

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import app.destination.PermissionRationaleDestination
import app.di4.PhoneNumberFragmentTest
import app.navigation.ScreenFragments
import com.dormeria.R
import org.robolectric.Robolectric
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
import start.installTracking

/**
 * The location permission rationale's "Later", on the screen the navigator opens for its
 * destination: its view model (built by its factory from the app's location component) closes the
 * screen and records the answer, so start-up does not show the rationale again.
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
            LocationComponent.RATIONALE_SUPPRESSED_KEY,
        )
        assertFalse(runBlocking { suppressed() })

        installTracking(app)
        val host = Robolectric.buildActivity(PhoneNumberFragmentTest.Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ScreenFragments.createFragment(PermissionRationaleDestination))
            .commitNow()
        host.findViewById<View>(R.id.later_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("showNextScreen"), host.called)
        assertTrue(runBlocking { suppressed() })
    }
}
