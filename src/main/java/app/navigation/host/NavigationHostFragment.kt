/*
 * Hosts a stack of child fragments in one container, building each from a destination through the
 * activity's navigator and pushing one back stack entry per screen. Forward moves hide the
 * previous top fragment from accessibility, remove the current child unless it is a
 * RideStatusFragment, and add the new one. Every back stack change tells MainActivity which child
 * is now last, for edge-to-edge handling and a navigation view refresh. Back presses go first to
 * the child in the container, then to the navigator. The first child is built from the destination
 * argument, which create sets.
 */
package app.navigation.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.common.navigation.ArgumentProperty
import app.common.navigation.findSecondVisibleFragment
import app.common.navigation.findTopVisibleFragment
import app.common.navigation.hideFromAccessibility
import app.common.navigation.refresh
import app.common.navigation.showToAccessibility
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.EdgeToEdgeHost
import app.destination.Destination
import app.navigation.extensions.requireNavigator
import app.navigation.host.NavigationFragmentUtils.getNavigator
import app.navigation.host.NavigationFragmentUtils.navigateTo
import app.navigation.FragmentAnimations
import app.navigation.withAnimations
import app.ride.status.RideStatusFragment
import app.startup.R
import com.dormeria.ui.screens.main.MainActivity

class NavigationHostFragment : Fragment(), NavigationHost, BackPressHandler, FragmentManager.OnBackStackChangedListener {

    private var destination: Destination by ArgumentProperty<Destination>()

    /**
     * The destination is stored in the new fragment's arguments before the transaction, while its
     * arguments can still be set.
     */
    override fun navigate(destination: Destination) {
        val navigator = getNavigator(this)
        val fragment = navigator.createFragment(destination)
        navigateTo(fragment, destination)
        addFragment(fragment)
    }

    override fun navigateReplace(destination: Destination) {
        val navigator = getNavigator(this)
        val fragment = navigator.createFragment(destination)
        navigateTo(fragment, destination)
        replaceFragment(fragment)
    }

    /**
     * Makes the second visible fragment reachable by accessibility again, then pops the top back
     * stack entry synchronously.
     */
    override fun clearBackStack() {
        val fragmentManager = childFragmentManager
        fragmentManager.findSecondVisibleFragment()?.showToAccessibility()
        fragmentManager.popBackStackImmediate()
    }

    /**
     * Because the transaction goes on the back stack, popping it reverses the whole transaction:
     * the new fragment is removed and any removed fragment is added back.
     */
    override fun addFragment(fragment: Fragment) {
        val fragmentManager = childFragmentManager
        fragmentManager.findTopVisibleFragment()?.hideFromAccessibility()
        fragmentManager.commit {
            withAnimations(FragmentAnimations.forward)
            // With children [Home, Profile], Profile is removed; with [Home, RideStatusFragment],
            // the RideStatusFragment stays under the new screen.
            removeFragmentsMatching { it !is RideStatusFragment }
            add(CONTENT_LAYOUT_ID, fragment)
            addToBackStack(null)
        }
    }

    /**
     * Uses the last fragment in the manager's list; this is null when there are no children, and
     * it is not an EdgeToEdgeHost when the cast fails, which clears the activity's attached view.
     */
    override fun onBackStackChanged() {
        val fragment = childFragmentManager.fragments.lastOrNull()
        (requireActivity() as MainActivity).apply {
            this.attachedEdgeToEdgeView = fragment as? EdgeToEdgeHost
            binding.navigationView.refresh()
        }
    }

    override fun onBackPressed(): Boolean = handleBackPressed()

    /**
     * Always returns true: if the child does not handle the press, the navigator is asked to go
     * back instead.
     */
    fun handleBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(CONTENT_LAYOUT_ID)
        val handled = (fragment as? BackPressHandler)?.onBackPressed() ?: false
        return if (handled) {
            true
        } else {
            requireNavigator().navigateBack()
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so callbacks only arrive while this fragment
        // exists.
        childFragmentManager.addOnBackStackChangedListener(this)
        // After recreation the child fragment manager restores its own children, so the first
        // child is added only on a fresh start, without animation.
        if (savedInstanceState == null) {
            val navigator = getNavigator(this)
            val fragment = navigator.createFragment(destination)
            childFragmentManager.commit {
                add(CONTENT_LAYOUT_ID, fragment)
                addToBackStack(null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_navigation_host, container, false)
    }

    override fun onDestroy() {
        childFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun replaceFragment(fragment: Fragment) {
        // popBackStack only enqueues the pop, and the commit below is enqueued after it, so the
        // two run in that order.
        childFragmentManager.popBackStack()
        childFragmentManager.commit {
            withAnimations(FragmentAnimations.forward)
            removeFragmentsMatching { it !is RideStatusFragment }
            add(CONTENT_LAYOUT_ID, fragment)
            addToBackStack(null)
        }
    }

    fun getCurrentFragment(): Fragment? {
        val fragments = childFragmentManager.fragments
        val iterator = fragments.listIterator(fragments.size)
        while (iterator.hasPrevious()) {
            val fragment = iterator.previous()
            // Checks this host's own view, so the most recent child is returned while the host is shown.
            if (view != null) {
                return fragment
            }
        }
        return null
    }

    companion object {
        /**
         * Container inside the layout inflated in onCreateView; every child goes here.
         */
        private val CONTENT_LAYOUT_ID = R.id.navigation_container

        /**
         * onCreate reads destination on a fresh start, so the destination is set before the
         * fragment is added.
         */
        fun create(destination: Destination): NavigationHostFragment = NavigationHostFragment().apply {
            this.destination = destination
        }
    }

    /**
     * Removes at most one fragment, the one getCurrentFragment returns, and only when predicate
     * accepts it.
     */
    private fun FragmentTransaction.removeFragmentsMatching(predicate: (Fragment) -> Boolean) {
        val currentFragment = getCurrentFragment()
        if (currentFragment != null && predicate(currentFragment)) {
            remove(currentFragment)
        }
    }
}
