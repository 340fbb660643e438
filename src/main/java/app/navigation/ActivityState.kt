package app.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.destination.Destination
import app.di6.SubcomponentProvider
import app.navigation.NavigationProcessor.Command
import app.navigation.extensions.Navigator
import app.navigation.host.NavigationHostFragment
import com.dormeria.ui.screens.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import editphonenumber.EditPhoneNumberFragment
import errors.ErrorCode
import io.reactivex.rxjava3.disposables.Disposable
import navigation.screens.DrawerScreen

/**
 * The activity's side of navigation. It keeps the navigation store (NavigationController, a view
 * model, so the splash and the workflow stack survive recreation), carries out the store's commands
 * on the activity's fragments while the activity is started, and gives the screens their Navigator.
 * Each workflow is one NavigationHostFragment in the activity's content frame; the screens of a
 * workflow stack up inside its host.
 */
class ActivityState(private val activity: MainActivity) : NavigationProcessor {

    private val controller: NavigationController by lazy {
        val factory = subcomponents.getSubcomponent()
        ViewModelProvider(activity, viewModelFactory {
            initializer { factory.createViewModel(createSavedStateHandle()) }
        })[NavigationController::class.java]
    }

    private var connectivityErrors: Disposable? = null
    private var connectivitySnackbar: Snackbar? = null

    private val containerId: Int get() = activity.binding.frameLayout.id

    /** The top workflow's host, or null while the splash shows. */
    val navigationHostFragment: NavigationHostFragment?
        get() = activity.supportFragmentManager.findFragmentById(containerId) as? NavigationHostFragment

    /** The screen shown now: the newest screen of the top workflow. */
    val listener: Fragment?
        get() = navigationHostFragment?.getCurrentFragment()

    val callbacks: Navigator = object : Navigator {
        override fun onFirstItem(destination: Destination) = controller.navigateTo(destination)
        override fun onSecondItem(destination: Destination) = controller.navigateReplace(destination)
        override fun onClear() = controller.clearStack()
        override fun onThirdItem(destination: Destination) = controller.navigateTo(destination)
        override fun onFourthItem(destination: Destination) = controller.setDestination(destination)
        override fun onAttach(fragment: Fragment) = controller.onFragmentAttached(fragment)
        override fun onDetach() {
            listener?.let { controller.onFragmentDetached(it) }
        }
        override fun onSelect(fragment: Fragment) = controller.onFragmentAttached(fragment)
        override fun navigate(destination: Destination) = controller.navigateTo(destination)
        override fun navigateUp() = controller.navigateUp()
        override fun navigateBack() = controller.navigateUp()

        /** The phone number was sent: the PIN code screen for it opens. */
        override fun show(text: String) = controller.onFragmentAttached(ScreenFragments.pinCodeFragment(text))

        /**
         * The PIN step is left for the account: past the account's phone number screen where that screen opened it (a
         * number change, done or to be edited), else (the log-in) back to the number's entry.
         */
        override fun backToAccount() {
            controller.navigateUp()
            if (listener is EditPhoneNumberFragment) controller.navigateUp()
        }

        /** The log-in workflow is done: detection picks the next screen. */
        override fun openVehicleRegistration() = controller.clearStack()
        override fun showNextScreen() = controller.clearStack()
        override fun createFragment(destination: Destination): Fragment = ScreenFragments.createFragment(destination)
    }

    private val drawerLock = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // Only the screens inside a workflow host decide whether the drawer may open.
            if (f.parentFragment is NavigationHostFragment) {
                activity.applyDrawerLock(f as? DrawerScreen)
            }
        }
    }

    fun onCreate() {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(drawerLock, true)
        controller.handleIntent(activity.intent)
    }

    fun onNewIntent(intent: Intent) {
        controller.handleIntent(intent)
    }

    fun onStart() {
        controller.dispatchAction(this)
        connectivityErrors = controller.state.subscribe { hasError -> showConnectivityError(hasError) }
    }

    fun onStop() {
        connectivityErrors?.dispose()
        connectivityErrors = null
        controller.stopDetection()
    }

    /** While the start screen cannot be detected for want of a connection, a snackbar offers to try again. */
    private fun showConnectivityError(hasError: Boolean) {
        connectivitySnackbar?.dismiss()
        connectivitySnackbar = if (hasError) {
            Snackbar.make(activity.getRootView(), ErrorCode.CONNECTIVITY, Snackbar.LENGTH_INDEFINITE)
                .setAction(ErrorCode.RETRY) { controller.startDetection() }
                .also { it.show() }
        } else {
            null
        }
    }

    override fun navigate(command: Command) {
        val fragmentManager = activity.supportFragmentManager
        when (command) {
            Command.Exit -> activity.finish()
            Command.Back -> navigationHostFragment?.clearBackStack()
            is Command.SetRoot -> {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                fragmentManager.commit { replace(containerId, NavigationHostFragment.create(command.destination)) }
            }
            is Command.PushWorkflow -> fragmentManager.commit {
                replace(containerId, NavigationHostFragment.create(command.destination))
                addToBackStack(null)
            }
            Command.PopWorkflow -> fragmentManager.popBackStack()
            is Command.Navigate -> navigationHostFragment?.let { host ->
                host.navigate(command.destination)
                controller.onDestinationCreated(command.destination)
            }
            is Command.AddFragment -> navigationHostFragment?.addFragment(command.fragment)
            is Command.RemoveFragment -> navigationHostFragment?.childFragmentManager?.commit { remove(command.fragment) }
        }
    }

    companion object {
        /** Set by the composition root: builds the navigation store's view-model factory. */
        lateinit var subcomponents: SubcomponentProvider
    }
}
