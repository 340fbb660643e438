package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Space
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import appbar.AppBarBinding
import com.dormeria.lib.ui.utils.widgets.EmptyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ui.binding2.CoordinatorScreenBinding

/**
 * The SEPA list's views: the list screen layout that the card list uses too (app bar, list, empty state, add button,
 * bottom space), under the names SepaListFragment reads.
 */
class FragmentSepaListBinding private constructor(private val screen: CoordinatorScreenBinding) : ViewBinding {
    /** The app bar, with its progress bar and the toolbar. */
    class AppBarInclude(appBar: AppBarBinding) {
        val appBarLayout: AppBarLayout = appBar.appBarLayout
        val appProgressBar: ProgressBar = appBar.appProgressBar
        val toolbarInclude = appBar.toolbarLayout
    }

    val appBarInclude = AppBarInclude(screen.appBar)
    val recyclerView: EmptyRecyclerView = screen.list
    val emptyGroup: Group = screen.group
    val floatingActionButton: FloatingActionButton = screen.fab
    val bottomSpace: Space = screen.spacer

    override fun getRoot(): View = screen.root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSepaListBinding(CoordinatorScreenBinding.inflate(inflater, parent, attachToParent))
    }
}
