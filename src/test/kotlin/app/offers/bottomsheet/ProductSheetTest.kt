package app.offers.bottomsheet

import android.app.Application
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import app.api.NetworkResult
import app.map.ProductDelegateForwarder
import app.map.ui.BottomSheetFragment
import com.dormeria.passenger.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import location2.MarkerView
import location2.SelectedProductArea
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ComposeScreen
import ticketing.BackendSession

/**
 * D6's sheet: the product sheet as the graph builds it (ProductContentModelFactory over the product delegate) and
 * the screen binds it shows the product chosen on the map, and its button confirms that product.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductSheetTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theSheetShowsTheProductChosenOnTheMapAndConfirmsIt() {
        val products = runBlocking {
            backend.signUp("+4915180091")
            (backend.service.getCurrentUser() as NetworkResult.Success).data.products
        }
        val confirmed = mutableListOf<String>()
        val selection = object : MarkerView {
            val chosen = MutableStateFlow(ProductSelectionState(null, null))
            override fun onCloseClicked() = Unit
            override fun selectedProducts(): Flow<*> = chosen
            override fun selectedProductArea(): Flow<SelectedProductArea> = emptyFlow()
            override fun selectProduct(productId: String) { chosen.value = ProductSelectionState(products.first { it.id == productId }, null) }
            override fun confirmProduct(productId: String) { confirmed += productId }
            override fun onBackPressed() = Unit
            override fun productAreaMarkers() = emptyFlow<List<app.booking.model2.ProductMarker>>()
            override fun productSelectionButtonVisible(): Flow<*> = emptyFlow<Boolean>()
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = object : BottomSheetFragment() {
            override val bindingInflater: (LayoutInflater, android.view.ViewGroup?, Boolean) -> databinding.FragmentRideCreationBinding =
                { _, _, _ -> error("not shown") }
        }
        val sheet: ProductSelectionBinder = ProductContentModelFactory.newInstance(ProductDelegateForwarder(selection))
        val view = LayoutInflater.from(activity).inflate(sheet.layout(), null)
        activity.setContentView(view)
        sheet.bind(fragment, view, CompositeDisposable())
        val screen = ComposeScreen(activity)
        screen.awaitTexts(activity.getString(R.string.product_selection_hint))

        val product = products.first()
        selection.selectProduct(product.id)
        val confirm = activity.getString(R.string.product_selection_confirm, product.name)
        screen.awaitTexts(product.name, confirm)
        screen.click(confirm)
        assertEquals(listOf(product.id), confirmed)
    }
}
