package app.offers.bottomsheet

import V.m_2
import V.p_2
import android.view.View
import androidx.compose.ui.platform.ComposeView
import composeui.ComposeViewExt
import kotlin.jvm.internal.FunctionReferenceImpl
import productselection.ProductSelectionViewModel
import ridecreation.R

/**
 * Puts the product selection UI into the ComposeView of the bottom-sheet layout.
 */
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
        val composeView: View = view.findViewById(R.id.compose_view)
        ComposeViewExt.setThemedContent(
            composeView as ComposeView,
            null,
            d0.c_2.c(
                1183941383,
                true,
                { composer: m_2, changed: Int ->
                    if ((changed and 3) == 2 && composer.t()) {
                        composer.B()
                    } else {
                        if (p_2.H()) {
                            p_2.Q(1183941383, changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.bind.<anonymous> (ProductSelectionBottomSheetContent.kt:31)")
                        }
                        // Until the view model emits, an empty ProductSelectionState with both
                        // fields null is rendered.
                        val state = Q1.a_2.b(viewModel.state, ProductSelectionState(null, null), null, null, null, composer, 0, 0xE).value as ProductSelectionState
                        composer.S(1252940263)
                        // The callback references are remembered per view model instance, so the
                        // content sees stable lambdas across recompositions.
                        val confirmChanged = composer.l(viewModel)
                        var confirmReference = composer.g()
                        if (confirmChanged || confirmReference == m_2.a.a()) {
                            confirmReference = ProductConfirmedReference(viewModel)
                            composer.J(confirmReference)
                        }
                        composer.I()
                        composer.S(1252941851)
                        val closeChanged = composer.l(viewModel)
                        var closeReference = composer.g()
                        if (closeChanged || closeReference == m_2.a.a()) {
                            closeReference = ProductSelectionCloseReference(viewModel)
                            composer.J(closeReference)
                        }
                        composer.I()
                        ProductSelectionContent.render(
                            state,
                            confirmReference as (String) -> Unit,
                            closeReference as () -> Unit,
                            null,
                            composer,
                            0,
                            8
                        )
                        if (p_2.H()) {
                            p_2.P()
                        }
                    }
                }
            ),
            1,
            null
        )
    }

    /**
     * Bound reference to productConfirmed; it holds the view model as its receiver, so equality
     * follows the receiver.
     */
    private class ProductConfirmedReference(
        receiver: Any?
    ) : FunctionReferenceImpl(1, receiver, ProductSelectionViewModel::class.java, "productConfirmed", "productConfirmed(Ljava/lang/String;)V", 0),
        (String) -> Unit {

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
     * Bound reference to onProductSelectionCloseButtonClicked on the given view model.
     */
    private class ProductSelectionCloseReference(
        receiver: Any?
    ) : FunctionReferenceImpl(0, receiver, ProductSelectionViewModel::class.java, "onProductSelectionCloseButtonClicked", "onProductSelectionCloseButtonClicked()V", 0),
        () -> Unit {

        override fun invoke() {
            closeProductSelection()
        }

        fun closeProductSelection() {
            (boundReceiver as ProductSelectionViewModel).onProductSelectionCloseButtonClicked()
        }
    }
}
