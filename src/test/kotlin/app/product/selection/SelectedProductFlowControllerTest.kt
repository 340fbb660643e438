/*
 * Checks what the product provider built by ProductViewModelFactory emits first and what it leaves
 * in the "session" shared preferences under "selected_product_id". Each test hands in a
 * BootstrapRepository object and builds the preference flow and the save action on that same key.
 * What the provider writes is therefore what the test reads back. Only the first value of the
 * returned flow is collected, so later emissions play no part in either test.
 */
package app.product.selection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceFlow
import result.Result2
import ticketing.BackendSession

/**
 * Choosing the product on the booking screen: with one product at the backend stand-in, it is selected and kept;
 * a product load that fails leaves the stored choice as it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectedProductFlowControllerTest {
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun theOnlyProductIsSelectedAndStored() = runBlocking {
        session.signUp("+4915170011")
        // The success branch is cast without a check. If getCurrentUser fails, the test stops with
        // a ClassCastException instead of handing the provider an error result.
        val bootstrap = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult =
                BootstrapResult.Success((session.service.getCurrentUser() as NetworkResult.Success).data)
        }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)

        // The provider is invoked with null and only its first emission is awaited. In this test
        // it must be an ApiSuccess carrying ProductIdSelected.
        val first = provider(bootstrap, preferences)(null).first()

        assertEquals(ProductSelectionEvent.ProductIdSelected("product-1"), (first as Result2.ApiSuccess).value)
        assertEquals("product-1", preferences.getString("selected_product_id", null))
    }

    @Test
    fun aFailedProductLoadKeepsTheStoredProduct() = runBlocking {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
        // commit, unlike apply, writes synchronously. The stored product is therefore in place
        // before the provider reads it.
        preferences.edit().putString("selected_product_id", "product-1").commit()
        val offline = object : BootstrapRepository {
            override suspend fun fetchBootstrap(): BootstrapResult = BootstrapResult.BootstrapError.Connectivity
        }

        val first = provider(offline, preferences)(null).first()

        assertTrue(first is Result2.ApiFailure)
        assertEquals("product-1", preferences.getString("selected_product_id", null))
    }

    /**
     * The preference flow and the save action are bound to the same preferences and the same key,
     * "selected_product_id". A choice the action saves is what the flow and the assertions read.
     */
    private fun provider(bootstrap: BootstrapRepository, preferences: SharedPreferences) = ProductViewModelFactory.create(
        FlowInvoker(), RetryPolicy(bootstrap), PreferenceFlow(preferences, "selected_product_id"),
        SaveSelectedProductFactory().createSaveSelectedProductAction(PersistedValues.stringPreference(preferences, "selected_product_id")),
        SignalChannel(),
    )
}
