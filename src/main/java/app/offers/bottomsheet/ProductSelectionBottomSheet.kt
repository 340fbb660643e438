/*
 * Fills the product selection sheet's ComposeView with themed Compose content driven by
 * ProductSelectionViewModel. bind finds the ComposeView, collects the view model's state stream as
 * Compose state and renders ProductSelectionContent with it. User actions go back through two
 * bound function references: one calls productConfirmed with a String and one calls
 * onProductSelectionCloseButtonClicked. Both references are remembered per view model instance.
 */
package app.offers.bottomsheet

import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.Composer
import android.view.View
import androidx.compose.ui.platform.ComposeView
import composeui.ComposeViewExt
import kotlin.jvm.internal.FunctionReferenceImpl
import productselection.ProductSelectionViewModel
import ridecreation.R

object ProductSelectionBottomSheet {

    fun bind(
        viewModel: ProductSelectionViewModel,
        view: View
    ) {
        bindCompose(viewModel, view)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindCompose(
        viewModel: ProductSelectionViewModel,
        view: View
    ) {
        // The layout must contain a ComposeView with id compose_view; any other view type makes
        // the cast below throw.
        val composeView: View = view.findViewById(R.id.compose_view)
        ComposeViewExt.setThemedContent(
            composeView as ComposeView,
            null,
            androidx.compose.runtime.internal.composableLambdaInstance(
                1183941383,
                true,
                { composer: Composer, changed: Int ->
                    if ((changed and 3) == 2 && composer.skipping) {
                        // When the change bits report no change and the composer allows skipping,
                        // the content from the previous composition is kept.
                        composer.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(1183941383, changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.bind.<anonymous> (ProductSelectionBottomSheetContent.kt:31)")
                        }
                        // Until the first emission the content sees ProductSelectionState(null,
                        // null); the collected value is cast back to ProductSelectionState.
                        val state = ProductSelectionContent.collectAsStateWithLifecycle(viewModel.state, ProductSelectionState(null, null), null, null, null, composer, 0, 0xE).value as ProductSelectionState
                        composer.startReplaceGroup(1252940263)
                        // Each reference is remembered and rebuilt only when a different view
                        // model instance arrives, so render receives the same callback objects
                        // across recompositions.
                        val confirmChanged = composer.changedInstance(viewModel)
                        var confirmReference = composer.rememberedValue()
                        if (confirmChanged || confirmReference == Composer.Empty) {
                            confirmReference = ProductConfirmedReference(viewModel)
                            composer.updateRememberedValue(confirmReference)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(1252941851)
                        val closeChanged = composer.changedInstance(viewModel)
                        var closeReference = composer.rememberedValue()
                        if (closeChanged || closeReference == Composer.Empty) {
                            closeReference = ProductSelectionCloseReference(viewModel)
                            composer.updateRememberedValue(closeReference)
                        }
                        composer.endReplaceGroup()
                        ProductSelectionContent.render(
                            state,
                            confirmReference as (String) -> Unit,
                            closeReference as () -> Unit,
                            null,
                            composer,
                            0,
                            8
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }
            ),
            1,
            null
        )
    }

    /**
     * Bound function reference to ProductSelectionViewModel.productConfirmed, taking one String.
     * The name and signature given to FunctionReferenceImpl describe that target, and invoke casts
     * the bound receiver back to the view model.
     */
    private class ProductConfirmedReference(
        receiver: Any?
    ) : FunctionReferenceImpl(1, receiver, ProductSelectionViewModel::class.java, "productConfirmed", "productConfirmed(Ljava/lang/String;)V", 0),
        (String) -> Any? {

        override fun invoke(
            p0: String
        ) {
            confirmProduct(p0)
        }

        fun confirmProduct(
            p0: String
        ) {
            (boundReceiver as ProductSelectionViewModel).productConfirmed(p0)
        }
    }

    /**
     * Same pattern with no arguments, forwarding to onProductSelectionCloseButtonClicked on the
     * bound view model.
     */
    private class ProductSelectionCloseReference(
        receiver: Any?
    ) : FunctionReferenceImpl(0, receiver, ProductSelectionViewModel::class.java, "onProductSelectionCloseButtonClicked", "onProductSelectionCloseButtonClicked()V", 0),
        () -> Any? {

        override fun invoke() {
            closeProductSelection()
        }

        fun closeProductSelection() {
            (boundReceiver as ProductSelectionViewModel).onProductSelectionCloseButtonClicked()
        }
    }
}
