package app.products

import com.dormeria.lib.api.v1.models.ApiProduct

interface ProductStateStream {
    suspend fun load(): InitialData

    data class InitialData(
        val username: Username,
        val features: Features,
        val selectedProduct: ApiProduct,
        val products: List<ApiProduct>,
        val imprintUrl: String,
        val avatar: Logo?,
    ) {
        /**
         * Prints the class as LoadNavigationDrawerInitialData rather than InitialData, so log
         * output uses that label.
         */
        override fun toString(): String {
            return "LoadNavigationDrawerInitialData(username=$username, features=$features, " +
                "selectedProduct=$selectedProduct, products=$products, imprintUrl=$imprintUrl, avatar=$avatar)"
        }
    }
}
