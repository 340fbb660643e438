package app.offers.bottomsheet

import com.dormeria.lib.api.v1.models.ApiProduct

/**
 * What the product sheet shows: the product chosen on the map, and the product the selection started from (the
 * one to go back to), each null while there is none.
 */
data class ProductSelectionState(
    val selectedProduct: ApiProduct?,
    val initialProduct: ApiProduct?,
)
