package app.payments.failed.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binding.TabsBinding

/**
 * The bookings screen's views: the tab screen's layout (layout/design_tabs: app bar with its toolbar and tabs, and the
 * pager), under the names BookedRidesFragment reads.
 */
class FragmentBookedRidesBinding private constructor(private val tabs: TabsBinding) : ViewBinding {
    val appBarLayout = tabs.appBar
    val toolbarLayout = tabs.tabContent
    val tabLayout = tabs.tabs
    val viewPager = tabs.viewPager

    override fun getRoot(): View = tabs.root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentBookedRidesBinding(TabsBinding.inflate(inflater, parent, attachToParent))
    }
}
