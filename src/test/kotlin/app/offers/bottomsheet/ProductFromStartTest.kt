package app.offers.bottomsheet

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import app.api.NetworkResult
import app.booking.model2.BookingState
import app.map.ScreenViewModel
import app.startup.AppDependencies
import com.dormeria.passenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import location2.step
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import session.SessionProvider
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/**
 * Choosing a product from the app's start: the operator's one product is chosen at the start, kept for the
 * session, and the booking's time step goes on with it; the drawer's product button opens the product selection,
 * which draws the bootstrap's products on the map; a tap on a product's marker shows it in the selection sheet with
 * its button, and the sheet's close goes back to the time step.
 */
@RunWith(DeviceStartRunner::class)
class ProductFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    @Test
    fun theOperatorsProductsAreOfferedOnTheMapAndTheTappedOneShowsInTheSheet() {
        val products = runBlocking {
            session.signUp("+4915180131")
            (session.service.getCurrentUser() as NetworkResult.Success).data.products
        }
        val home = HomeScreen(session)
        // The operator's one product is chosen for the user at the start and kept for the session.
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is MapContentModel }
        val product = products.single()
        assertEquals(product, (home.step() as BookingState.BookingTime).product)
        assertEquals(product.id, AppDependencies.get().preferences.getString("selected_product_id", null))

        // The drawer's product button (drawer.NavigationDrawerViewModel) sends the session's selection signal.
        CoroutineScope(Dispatchers.Default).launch { SessionProvider.instance.productSelectionEvents.emit() }
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is ProductContentModel }
        val map = ViewModelProvider(home.fragment)[ScreenViewModel::class.java].mapViewModel
        assertEquals(products.map { it.id }, runBlocking { map.vehicles().first { it != null }!!.map { it.id } })

        // A tap on the product's marker, as the map binder's marker listener hands it on.
        map.selectVehicle(product.id)
        val screen = ComposeScreen(home.activity)
        screen.awaitTexts(product.name, home.fragment.getString(R.string.product_selection_confirm, product.name))
        val closeLabel = home.fragment.getString(R.string.close)
        var close = screen.nodes().first { closeLabel in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        while (SemanticsActions.OnClick !in close.config) close = close.parent!!
        close.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil({ "sheet ${home.sheet()}" }) { home.sheet() is MapContentModel }
        assertEquals(product, (home.step() as BookingState.BookingTime).product)
    }
}
