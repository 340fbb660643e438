package app.product.selection

import com.dormeria.lib.api.v1.models.ApiProduct
import app.connectivity.ActionOutcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.util.Optional
import logging.LogLevel
import logging.Logger
import optional.unwrapOrNull
import productid.SelectedProductIdListener
import app.bootstrap2.GetAllProductsAction
import result.Result2
import result.Result2.ApiFailure
import result.Result2.ApiSuccess

/**
 * Combines one product load with the stream of selected ids, so each id change maps against the
 * same loaded list without fetching products again.
 */
internal class SelectedProductSource(
    private val getAllProductsAction: GetAllProductsAction,
    private val selectedProductIdListener: SelectedProductIdListener,
) : SelectedProductAction {
    override fun invoke(): Flow<Result2<ApiProduct, ActionOutcome>> {
        // A single trigger loads all products once; the selected id is re-evaluated on every change.
        return flowOf(Unit).map { getAllProductsAction() }.combine(
            selectedProductIdListener.asFlow(),
        ) { allProductsResult, selectedProductId ->
            when (allProductsResult) {
                is ApiFailure -> {
                    // The level check skips building the warning when WARN is not loggable.
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn(this@SelectedProductSource, "error on loading all products", null)
                    }
                    // The underlying failure is not passed on; callers only ever see the default
                    // error outcome.
                    ApiFailure(ActionOutcome.DefaultErrorOutcome)
                }
                is ApiSuccess -> {
                    // An empty successful list has no fallback product, so it yields the default
                    // error outcome.
                    val products = allProductsResult.value
                    if (products.isEmpty()) {
                        ApiFailure(ActionOutcome.DefaultErrorOutcome)
                    } else {
                        // Falls back to the first product when no product matches the stored id.
                        ApiSuccess(products.firstOrNull { it.id == (selectedProductId as Optional<*>).unwrapOrNull() } ?: products.first())
                    }
                }
            }
        }
    }
}
