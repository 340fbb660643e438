package app.product.selection

import action.ActionOutcome
import kotlinx.coroutines.flow.first
import result.ApiOutcome
import result.ApiOutcome.ApiFailure
import result.ApiOutcome.ApiSuccess
import java.time.ZoneId

internal class SelectedProductStateLoader(
    private val getSelectedProductAction: SelectedProductAction,
) : SelectedProductState {
    /**
     * Takes only the first emission, so later id changes do not affect the returned zone.
     */
    override suspend fun load(): ApiOutcome<ZoneId, ActionOutcome> {
        val product = getSelectedProductAction().first()
        // Any load failure becomes a product error rather than the original failure.
        return when (product) {
            is ApiFailure -> ActionOutcome.productError()
            is ApiSuccess -> ApiSuccess(product.value.zoneId)
        }
    }
}
