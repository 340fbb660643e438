/*
 * Holds the drawer's setup data, starting at Init; Ready bundles names, features, the product list
 * with its selected product, an optional logo and environment, and the imprint URL.
 */
package drawer

import app.products.Features
import app.products.Logo
import com.dormeria.lib.api.v1.models.ApiProduct

sealed interface SetupState {
    data object Init : SetupState
    data class Ready(
        val firstName: String,
        val lastName: String,
        val features: Features,
        val selectedProduct: ApiProduct,
        val products: List<ApiProduct>,
        val logo: Logo?,
        val imprintUrl: String,
        val environment: String?,
    ) : SetupState
}
