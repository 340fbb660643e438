package app.product.selection

import android.app.Application
import android.content.Context
import app.api.NetworkResult
import app.bootstrap.BootstrapRepository
import app.bootstrap.BootstrapRepository.BootstrapResult
import app.bootstrap2.RetryPolicy
import app.prefs.PersistedValues
import app.product.selection.SelectedProductFlowProvider.ProductSelectionEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFlow
import result.Result2
import ticketing.BackendSession

/** Choosing the product on the booking screen (D6): with one product at the backend stand-in, it is selected and kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectedProductFlowControllerTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theOnlyProductIsSelectedAndStored() = runBlocking {
        session.signUp("+4915170011")
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
        }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        val provider = ProductViewModelFactory.create(
            FlowInvoker(), RetryPolicy(bootstrap), PreferenceFlow(preferences, "selected_product_id"),
            SaveSelectedProductFactory().createSaveSelectedProductAction(PersistedValues.stringPreference(preferences, "selected_product_id")),
            SignalChannel(),
        )

        val first = provider(null).first()

        assertEquals(ProductSelectionEvent.ProductIdSelected("product-1"), (first as Result2.ApiSuccess).value)
        assertEquals("product-1", preferences.getString("selected_product_id", null))
    }
}
