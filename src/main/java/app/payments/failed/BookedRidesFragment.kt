/*
 * Shows booked rides as a tabbed ViewPager2 with an active list, a past list and a third
 * failed-payments page that exists only while the view model's state asks for it. On view creation
 * the fragment fits insets, builds the pager adapter and then collects the view model state. Each
 * state with showFailedPayments grows the adapter from two to three pages and, when the page is
 * newly added, jumps to it if the launch argument asked for that. The failed-payments page reports
 * back through a child fragment result under "requestKey", which shrinks the adapter to two pages
 * and scrolls to the active tab.
 */
package app.payments.failed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.events.MenuBookedRidesActiveTapbar
import app.analytics.events.MenuBookedRidesBackCtaTap
import app.analytics.events.MenuBookedRidesFinishedTapbarTap
import app.analytics.events.MenuBookedRidesOutstandingTapbarTap
import app.analytics.logGA
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.common.flow.collectWithLifecycle
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.common.navigation.ArgumentProperty
import app.navigation.extensions.requireNavigator
import app.payments.failed.databinding.FragmentBookedRidesBinding
import app.rides.BookingListFragment
import app.rides.model.RideFilterType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import failedpayment.FailedPaymentsFragment

class BookedRidesFragment : BaseBindingFragment<FragmentBookedRidesBinding>(), BackPressHandler {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookedRidesBinding
        get() = FragmentBookedRidesBinding::inflate

    /**
     * Argument-backed flag set by newInstance; onStateChanged reads it to decide whether to jump
     * to the failed-payments page when that page appears.
     */
    private var navigateToFailedPayment by ArgumentProperty<Boolean>()
    private val viewModel by viewModels<BookedRidesViewModel> { BookingsViewModelFactory() }
    /**
     * Assigned in setupViewPager, which onViewCreated runs before observeViewModel, so the state
     * and result handlers always find it set.
     */
    private lateinit var sectionsPagerAdapter: SectionsPagerAdapter
    override val toolbar: Toolbar
        get() = binding.toolbarLayout.toolbar.apply { title = getString(R.string.booked_rides_title) }

    /**
     * Returning true marks the back press as handled after logging and navigating back.
     */
    override fun onBackPressed(): Boolean {
        logGA(MenuBookedRidesBackCtaTap)
        requireNavigator().goBack()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Edge-to-edge purposes
        val insetsFitter = WindowInsetsFitter(requireActivity().window)
        // The app bar takes the top inset and the root view the bottom inset; install runs only
        // after both are registered.
        insetsFitter.fit(binding.appBarLayout) { FitConfig.Top }
        insetsFitter.fit(view) { FitConfig.Bottom }
        insetsFitter.install()
        // The pager must be set up before collecting state, because onStateChanged touches
        // sectionsPagerAdapter.
        setupViewPager()
        observeViewModel(viewModel)
    }

    private fun observeViewModel(viewModel: BookedRidesViewModel) {
        collectWithLifecycle(viewModel.bookedRidesState, ::onStateChanged)
    }

    private fun onStateChanged(state: BookedRidesState) {
        if (state.showFailedPayments) {
            // showFailedPayments() runs first, so the page is inserted even when
            // navigateToFailedPayment is false. Example: flag false and count 2 gives count 3 and
            // no jump; a later state finds count 3, gets false and does not jump again.
            val shouldSwitchViews = sectionsPagerAdapter.showFailedPayments() && navigateToFailedPayment
            if (shouldSwitchViews) {
                binding.viewPager.setCurrentItem(PAGE_PAYMENTS_FAILED_INDEX, false)
            }
        }
    }

    private fun setupViewPager() {
        sectionsPagerAdapter = SectionsPagerAdapter(this)
        // The key matches the one given to FailedPaymentsFragment.newInstance, so results from
        // that child page arrive here while this fragment's lifecycle allows.
        childFragmentManager.setFragmentResultListener(
            "requestKey",
            this
        ) { requestKey, result -> onRequestResult(requestKey, result) }

        val viewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        // The mediator labels each page through configureTab and re-syncs the tabs when the
        // adapter reports an insert or removal.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> configureTab(tab, position) }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> logGA(MenuBookedRidesActiveTapbar)
                    1 -> logGA(MenuBookedRidesFinishedTapbarTap)
                    2 -> logGA(MenuBookedRidesOutstandingTapbarTap)
                    else -> Unit
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * Any result under the key hides the page; the bundle's content is not read.
     */
    private fun onRequestResult(requestKey: String, bundle: Bundle) {
        sectionsPagerAdapter.hideFailedPayments()
        binding.viewPager.setCurrentItem(PAGE_ACTIVE_BOOKINGS_INDEX, true)
    }

    /**
     * Positions outside 0..2 throw, so the page count must never exceed three.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            PAGE_ACTIVE_BOOKINGS_INDEX -> tab.setText(R.string.booked_rides_tab_active)
            PAGE_FINISHED_BOOKINGS_INDEX -> tab.setText(R.string.booked_rides_tab_past)
            PAGE_PAYMENTS_FAILED_INDEX -> tab.setText(R.string.booked_rides_tab_failed_payments)
            else -> throw IllegalStateException("Invalid position requested: $position")
        }
    }

    /**
     * The failed-payments page is the last index, so inserting or removing it never shifts the
     * other two pages.
     */
    class SectionsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Starts at two, so the failed-payments page stays hidden until showFailedPayments is
         * called.
         */
        private var pageCount = 2

        override fun createFragment(position: Int): Fragment = when (position) {
            PAGE_ACTIVE_BOOKINGS_INDEX -> BookingListFragment.newInstance(RideFilterType.ACTIVE)
            PAGE_FINISHED_BOOKINGS_INDEX -> BookingListFragment.newInstance(RideFilterType.PAST)
            PAGE_PAYMENTS_FAILED_INDEX -> FailedPaymentsFragment.newInstance("requestKey")
            else -> throw IllegalStateException("No Fragment defined for ViewPager position $position")
        }

        override fun getItemCount(): Int = pageCount

        /** @return `true` if the pager adapter has changed and the pager view requires an update, `false` otherwise */
        fun showFailedPayments(): Boolean {
            // Returns early when the page already exists, which avoids a repeated insert
            // notification and a repeated jump.
            if (pageCount == PAGE_FAILED_PAYMENTS_ENABLED_PAGE_COUNT) return false

            pageCount = PAGE_FAILED_PAYMENTS_ENABLED_PAGE_COUNT
            notifyItemInserted(PAGE_PAYMENTS_FAILED_INDEX)
            return true
        }

        fun hideFailedPayments() {
            pageCount = PAGE_FAILED_PAYMENTS_DISABLED_PAGE_COUNT
            notifyItemRemoved(PAGE_PAYMENTS_FAILED_INDEX)
        }
    }

    companion object Factory {
        private const val PAGE_FAILED_PAYMENTS_DISABLED_PAGE_COUNT = 2
        private const val PAGE_FAILED_PAYMENTS_ENABLED_PAGE_COUNT = 3

        private const val PAGE_ACTIVE_BOOKINGS_INDEX = 0
        private const val PAGE_FINISHED_BOOKINGS_INDEX = 1
        private const val PAGE_PAYMENTS_FAILED_INDEX = 2

        /**
         * The flag is stored as an argument through navigateToFailedPayment.
         */
        fun newInstance(failedPaymentVisible: Boolean) = BookedRidesFragment().apply {
            navigateToFailedPayment = failedPaymentVisible
        }
    }
}
