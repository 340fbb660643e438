/*
 * Bottom sheet content for choosing a product. The constructor sets the layout and the title
 * string. attachView casts the host to BottomSheetFragment and passes the view model and view to
 * ProductSelectionBottomSheet.bind, which sets up the Compose UI. detachView goes through
 * bindFragment to the default detach of BottomSheetContent.
 */
package app.offers.bottomsheet

import android.view.View
import androidx.fragment.app.Fragment
import bottomsheets.BottomSheetContent
import host.BottomSheetFragment
import productselection.ProductSelectionViewModel
import resources.TextResource
import ridecreation.R
import io.reactivex.rxjava3.disposables.Disposable

class ProductContentModel(
    viewModel: ProductSelectionViewModel
) : BottomSheetContent {

    private val viewModel: ProductSelectionViewModel
    private val layoutId: Int
    private val title: TextResource

    init {
        this.viewModel = viewModel
        this.layoutId = R.layout.bottom_sheet_product_selection
        this.title = TextResource.CREATOR.fromResource(R.string.product_selection_title)
    }

    override fun attachView(
        fragment: Fragment,
        view: View,
        disposables: Disposable
    ) {
        // The cast fails with ClassCastException for any host that is not a BottomSheetFragment.
        bindView(
            fragment as BottomSheetFragment,
            view,
            disposables
        )
    }

    override fun detachView(
        fragment: Fragment,
        view: View
    ) {
        bindFragment(
            fragment as BottomSheetFragment,
            view
        )
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getTitle(): TextResource {
        return this.title
    }

    fun bindView(
        fragment: BottomSheetFragment,
        view: View,
        disposables: Disposable
    ) {
        ProductSelectionBottomSheet.bind(
            viewModel,
            view
        )
    }

    fun bindFragment(
        fragment: BottomSheetFragment,
        view: View
    ) {
        // super.detachView calls the interface's own implementation, because this class overrides
        // detachView itself.
        super.detachView(fragment, view)
    }
}
