package feature.ride.location

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.map.ui.departNow
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ridecreation.R
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * The address search from the start: on the home screen's pickup sheet the picked place's name opens the address search
 * (SearchDestination); a typed query lists the matching stations of the backend stand-in, and the tapped one comes
 * back to the ride creation as the pickup, which the user can confirm.
 */
@RunWith(DeviceStartRunner::class)
@Config(shadows = [AddressSearchTest.GooglePlaces::class])
class AddressSearchTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun typedStationIsSearchedAndChosen() {
        val home = openSearch("+4915160200")
        val screen = ComposeScreen(home.activity)
        screen.type("market")
        screen.click("Market Square")

        home.mapReadyAgain()
        idleUntil({ "pickup field: ${home.text(R.id.lounge_location)}" }) {
            home.text(R.id.lounge_location) == "Market Square" && home.fragment.view?.findViewById<View>(R.id.lounge_confirm)?.isEnabled == true
        }
    }

    /** A query cleared before its search has run leaves the search as it opened: no late results for the cleared text. */
    @Test
    fun clearedQueryGetsNoLateResults() {
        val screen = ComposeScreen(openSearch("+4915160201").activity)
        // Waits well past the search's 400 ms pause and its answer.
        fun settled(): List<String> {
            val until = System.currentTimeMillis() + 2_000
            idleUntil { System.currentTimeMillis() > until }
            return screen.texts()
        }
        screen.type("")
        val opened = settled()
        screen.type("market")
        screen.type("")
        assertEquals(opened, settled())
    }

    /** A user signed up with [phone] departs now on the home screen; the pickup sheet's place opens the address search. */
    private fun openSearch(phone: String): HomeScreen {
        runBlocking { session.signUp(phone) }
        val home = HomeScreen(session)
        home.departNow()
        idleUntil({ "pickup sheet: ${home.text(R.id.lounge_title)}" }) { home.text(R.id.lounge_title) == home.activity.getString(R.string.departure_lounge) }
        home.fragment.requireView().findViewById<View>(R.id.lounge_location).performClick()
        return home
    }

    private fun HomeScreen.text(id: Int) = fragment.view?.findViewById<TextView>(id)?.text?.toString()

    /** Types [query] into the search field, as the keyboard would. */
    private fun ComposeScreen.type(query: String) = await { nodes().firstOrNull { SemanticsActions.SetText in it.config } }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))

    /**
     * Google Places, an outside service (the build holds no key for it, so its SDK would not start): it knows no place
     * by the typed name, so the suggestions are the operator's stations.
     */
    @Implements(Places::class)
    class GooglePlaces {
        companion object {
            @JvmStatic
            @Implementation
            fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String, locale: Locale?) = Unit

            @JvmStatic
            @Implementation
            fun createClient(context: Context): PlacesClient =
                Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, method, _ ->
                    if (method.name == "findAutocompletePredictions") Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(emptyList())) else null
                } as PlacesClient
        }
    }
}
