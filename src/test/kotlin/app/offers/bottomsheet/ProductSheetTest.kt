/*
 * Drives the product selection sheet in Robolectric with a signed-up backend session. A
 * ProductSelectionKnot supplies the product button, the knot and the feature. MapStateFactory and
 * ProductContentModelFactory wrap the feature into a binder, whose layout is inflated and bound in
 * a bare ComponentActivity before the knot starts. The test waits for BookingTime, emits the
 * product button and confirms through the Compose tree, recording the saved ids. It then triggers
 * the close action and expects the earlier BookingTime state back.
 */
package app.offers.bottomsheet

import android.app.Application
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.booking.model2.BookingState
import app.map.ui.BottomSheetFragment
import app.product.selection.SaveSelectedProductAction
import com.dormeria.passenger.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.runBlocking
import map.MapStateFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import location2.ProductSelectionKnot
import start.ComposeScreen
import ticketing.BackendSession

/**
 * The product sheet as the graph builds it (ProductContentModelFactory over the product delegate of
 * ProductSelectionFeature, with the session's product choice over the backend stand-in's bootstrap) and the screen
 * binds it. When the product button opens the selection, the sheet shows the operator's product chosen for the
 * session; its button confirms it (the choice is saved) and its close button goes back to the time step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductSheetTest {
    private val backend = BackendSession()

    @After
    fun stop() = backend.stop()

    @Test
    fun theSheetShowsTheChosenProductAndItsButtonConfirmsIt() {
        // signUp suspends, so runBlocking makes the test wait for the account before the selection
        // step is built over it.
        runBlocking { backend.signUp("+4915180091") }
        val confirmed = mutableListOf<String>()
        // The lambda receives the knot's own save action; the wrapper records each confirmed
        // product's id and then forwards to it, so saving still happens.
        val step = ProductSelectionKnot(backend) { save -> SaveSelectedProductAction { confirmed += it.id; save.accept(it) } }
        val productButton = step.productButton
        val knot = step.knot
        val feature = step.feature
        val sheet: ProductSelectionBinder = ProductContentModelFactory.newInstance(MapStateFactory.newInstance(feature))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // This fragment only fills bind's parameter; its bindingInflater throws if anything tries
        // to inflate through it.
        val fragment = object : BottomSheetFragment() {
            override val bindingInflater: (LayoutInflater, android.view.ViewGroup?, Boolean) -> databinding.FragmentRideCreationBinding =
                { _, _, _ -> error("not shown") }
        }
        val view = LayoutInflater.from(activity).inflate(sheet.layout(), null)
        // Making the inflated view the activity's content puts it in the window that the later
        // ComposeScreen(activity) is built on.
        activity.setContentView(view)
        sheet.bind(fragment, view, CompositeDisposable())
        knot.start()
        // This BookingTime state is kept both to read the product from and to compare with the
        // state after the sheet closes.
        val time = step.stepOf { it is BookingState.BookingTime } as BookingState.BookingTime

        runBlocking { productButton.emit() }
        step.stepOf { it is BookingState.ProductSelection }
        val product = time.product
        val confirm = activity.getString(R.string.product_selection_confirm, product.name)
        val screen = ComposeScreen(activity)
        screen.awaitTexts(activity.getString(R.string.product_selection_title), product.name, confirm)
        screen.click(confirm)
        // await repeats the lambda until it returns non-null; takeIf turns an empty list into
        // null, so it waits for the first save.
        screen.await { confirmed.takeIf { it.isNotEmpty() } }
        // Exactly one id is expected: a second save or a different product fails here.
        assertEquals(listOf(product.id), confirmed)

        // The close icon holds the content description, but the click action may sit on an
        // ancestor, so the loop climbs parents until one has OnClick; the !! fails the test if
        // none does.
        var close = screen.nodes().first { activity.getString(R.string.close) in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        while (SemanticsActions.OnClick !in close.config) close = close.parent!!
        close.config[SemanticsActions.OnClick].action!!.invoke()
        // Leaving the selection must restore a state equal to the BookingTime seen before the
        // product button.
        assertEquals(time, step.stepOf { it !is BookingState.ProductSelection })
        knot.dispose()
    }
}
