/*
 * Builds the station-only place search the way the search screen would, taking the selected
 * product from a user signed up at the local backend. It then checks that a typed query reaches
 * the backend's station search and maps into the screen's destination state. One product flow
 * feeds both StationSearchRepository and the outer repository. The place search fails whenever it
 * is called, so a pass also shows that only stations were searched.
 */
package app.search2

import android.app.Application
import android.content.Context
import app.api.NetworkResult
import app.places.FavoritesSource
import app.product.selection.SelectedProductAction
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.Result2
import ride.search.mapping.toDestinationState
import search.FavoritesStoreFactory
import ticketing.BackendSession

/**
 * Typing on the search screen: the station search of the selected product asks the backend
 * stand-in, and the screen's Search state lists the matching stations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StationSearchTest {
    /**
     * Each test instance gets its own session, and stop() shuts it down after the test.
     */
    private val session = BackendSession()

    @After
    fun stop() = session.stop()

    @Test
    fun typedQueryListsTheMatchingStationsOfTheSelectedProduct() = runBlocking {
        session.signUp("+4915160100")
        // The search uses the first product of the user's account. A failed call makes this cast
        // throw ClassCastException rather than an assertion error.
        val product = (session.service.getCurrentUser() as NetworkResult.Success).data.products.first()
        val selectedProduct = object : SelectedProductAction {
            // Emits one success, so every lookup of the selected product sees the same product.
            override fun invoke() = flowOf(Result2.ApiSuccess(product))
        }
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("search", Context.MODE_PRIVATE)
        // Throws on any call, so searching places despite the STATIONS-only result set would fail
        // the test.
        val noPlaceSearch = object : QueriedPlacesAction {
            override suspend fun search(query: String) = error("places are not searched here")
        }
        val search: PlaceSearchRepository = StationPlaceSearchRepository(
            StationSearchRepository(selectedProduct, session.service),
            noPlaceSearch,
            FavoritesSource(FavoritesStoreFactory().createFavoritesStore(preferences)),
            selectedProduct,
            setOf(SearchResultType.STATIONS),
        )

        val result = search.search("market")
        // Maps the raw result into the Search state for the query "market", the way the screen
        // gets its station rows.
        val state = result.toDestinationState("market", false, null)

        assertFalse(result.isConnectionError)
        assertEquals(listOf("Market Square"), state.stations.map { it.title })
        // A query with no match gives an empty station list, not an error.
        assertEquals(emptyList<Any>(), search.search("nowhere").stations)
    }
}
