package drawer

import androidx.lifecycle.ViewModelProvider
import app.booking.model2.BookingState
import app.booking.model2.MapState
import androidx.core.view.GravityCompat
import app.lock.LockController
import app.map.ScreenViewModel
import com.dormeria.passenger.R
import de.halfbit.knot3.CompositeKnot
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import start.ComposeScreen
import start.DeviceStartRunner
import start.HomeScreen
import start.idleUntil
import ticketing.BackendSession

/** The screen's state, as its features read it from the screen's knot (which the map delegate's streams hold). */
private fun HomeScreen.state(): MapState {
    fun knotIn(owner: Any, depth: Int): CompositeKnot<*>? = if (owner is CompositeKnot<*>) owner else if (depth == 0) null else
        owner.javaClass.declaredFields.filter { !it.type.isPrimitive }
            .firstNotNullOfOrNull { field -> field.apply { isAccessible = true }.get(owner)?.let { knotIn(it, depth - 1) } }
    val model = ViewModelProvider(fragment)[ScreenViewModel::class.java]
    return knotIn(model.mapViewModel, 2)!!.state.blockingFirst() as MapState
}

/** The screen's step. */
private fun HomeScreen.step(): BookingState? = (state() as? MapState.Ready)?.step

/**
 * The drawer's product switch from the app's start: the operator runs two products. On the ride-creation screen the user chooses one on the
 * map (the product sheet's confirm button); the screen's menu button opens the drawer, whose product switch shows the
 * chosen product; the switch opens the product choice again, and the other product, chosen on the map and confirmed,
 * becomes the screen's product for the next booking step; the drawer, opened again, shows it.
 */
@RunWith(DeviceStartRunner::class)
class ProductSwitchFromStartTest {
    private val session = BackendSession(8080)

    @After
    fun stop() = session.stop()

    /** The product tapped on the map (the screen's delegate, as the binder's product-marker listener calls it), then confirmed in the sheet. */
    private fun HomeScreen.choose(productId: String, name: String) {
        idleUntil({ "step ${step()}" }) { step() is BookingState.ProductSelection }
        ViewModelProvider(fragment)[ScreenViewModel::class.java].mapViewModel.selectVehicle(productId)
        ComposeScreen(activity).click(activity.getString(R.string.product_selection_confirm, name))
        idleUntil({ "step ${step()}" }) { (step() as? BookingState.BookingTime)?.product?.id == productId }
    }

    @Test
    fun theDrawersProductSwitchChangesTheScreensProduct() {
        runBlocking { session.signUp("+4915180110") }
        session.backend.secondProduct = true
        val home = HomeScreen(session)
        home.choose("product-1", "On-demand shuttle")

        home.openDrawer().click("On-demand shuttle")

        home.choose("product-2", "Night shuttle")
        assertEquals("product-2", (home.step() as BookingState.BookingTime).product.id)
        // The drawer, opened again, follows the choice.
        assertFalse("On-demand shuttle" in home.openDrawer().awaitTexts("Night shuttle"))
    }

    /** The screen's menu button; gives the drawer's reader. */
    private fun HomeScreen.openDrawer(): ComposeScreen {
        fragment.binding.menuButton.performClick()
        // The app's drawer state (what MainActivity's drawer layout follows; the layout's slide runs in frames drawn on a device).
        idleUntil({ "the drawer stays closed" }) { activity.drawerRepository.state.blockingFirst() == LockController.LockState.Open }
        // The drawer layout's slide, which frames run on a device.
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        return ComposeScreen { activity.binding.navigationView }
    }
}
