package ui

import com.dormeria.lib.api.v1.models.ApiProduct

/** The product selection's products: the one chosen in the list, and the one the booking had when it opened. */
data class SelectedProducts(
    val selectedProduct: ApiProduct?,
    val currentProduct: ApiProduct?,
)
