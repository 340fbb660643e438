package app.product.selection;

/**
 * invoke takes no arguments and returns a kotlinx.coroutines.flow.Flow each call.
 */
public interface SelectedProductAction {
    kotlinx.coroutines.flow.Flow<result.Result2<com.dormeria.lib.api.v1.models.ApiProduct, app.connectivity.ActionOutcome>> invoke();
}
