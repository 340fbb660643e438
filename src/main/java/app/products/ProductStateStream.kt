/*
 * Defines a source that streams either the initial data (user, features, selected and listed
 * products, imprint URL, optional logo) or an ActionOutcome failure.
 */
package app.products

import app.connectivity.ActionOutcome
import com.dormeria.lib.api.v1.models.ApiProduct
import kotlinx.coroutines.flow.Flow
import result.Result2

interface ProductStateStream {
    /**
     * Callers must be in a coroutine to obtain the flow itself, not only to collect it.
     */
    suspend fun observeState(): Flow<Result2<InitialData, ActionOutcome>>

    data class InitialData(
        val username: Username,
        val features: Features,
        val selectedProduct: ApiProduct,
        val products: List<ApiProduct>,
        val imprintUrl: String,
        val avatar: Logo?,
    ) {
        override fun toString(): String {
            return "LoadNavigationDrawerInitialData(username=$username, features=$features, " +
                "selectedProduct=$selectedProduct, products=$products, imprintUrl=$imprintUrl, avatar=$avatar)"
        }
    }
}
