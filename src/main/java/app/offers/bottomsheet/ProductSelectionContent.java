package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * The product sheet's composables in the compiled call form that ProductSelectionBottomSheet passes its Composer
 * to: the state collected from the view model, and the sheet's content (ProductSelectionSheetContent).
 */
public final class ProductSelectionContent {
    private ProductSelectionContent() {
    }

    /** Bit 8 of defaults leaves the modifier at Modifier. */
    public static void render(ProductSelectionState state, Function1 onConfirm, Function0 onClose, Modifier modifier, Composer composer, int changed, int defaults) {
        ProductSelectionSheetContentKt.ProductSelectionSheetContent(state, onConfirm, onClose, modifier, composer, changed, defaults);
    }

    /** Bits 2, 4 and 8 of defaults leave the lifecycle owner, the minimum state and the context at theirs. */
    public static State collectAsStateWithLifecycle(Flow flow, Object initialValue, LifecycleOwner lifecycleOwner, Lifecycle.State minActiveState, CoroutineContext context, Composer composer, int changed, int defaults) {
        return FlowExtKt.collectAsStateWithLifecycle(flow, initialValue, lifecycleOwner, minActiveState, context, composer, changed, defaults);
    }
}
