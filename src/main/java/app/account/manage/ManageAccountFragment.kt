/*
 * Hosts the account management screen as a Compose scaffold in a fragment. The top bar and the
 * content read the same state, which is collected from the view model's scope flow. Both the back
 * arrow and the screen content send their actions to handleAction. For each action it logs a
 * distinct analytics event and then either navigates or calls the view model. Only DeleteConfirmed
 * calls the view model; every other branch navigates.
 */
package app.account.manage

import actions.SnackbarActionProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.manage.ManageAccountAction.Back
import app.account.manage.ManageAccountAction.DeleteConfirmed
import app.account.manage.ManageAccountAction.EditEmail
import app.account.manage.ManageAccountAction.EditName
import app.account.manage.ManageAccountAction.EditNumber
import app.account.manage.ManageAccountAction.Privacy
import app.account.manage.ManageAccountAction.SupportRequested
import app.analytics.events.AccountScreen
import app.analytics.events.MenuAccountBackCtaTap
import app.analytics.events.MenuAccountConcessionCtaTap
import app.analytics.events.MenuAccountDeleteCtaTap
import app.analytics.events.MenuAccountEditMailCtaTap
import app.analytics.events.MenuAccountEditNameCtaTap
import app.analytics.events.MenuAccountEditNumberCtaTap
import app.analytics.events.MenuAccountPermissionCtaTap
import app.destination.EditPhoneNumberDestination
import app.destination.PrivacyDestination
import app.navigation.extensions.requireNavigator
import app.support.SupportEmailFragment
import app.ui.composables.TopAppBar
import account.email.ScreenFragmentFactory as EditEmailDestination
import di.analytics.logEvent
import feature.account.editname.FragmentFactory.createFragment
import resources.R
import ui.screen.createScaffoldScreenView

/**
 * Account management screen that maps each user action to an analytics event plus navigation or a
 * view model call.
 * It accepts the account prompts, so that once the account is deleted the log-out sends the user to the sign-in.
 */
class ManageAccountFragment : Fragment(), SnackbarActionProvider {

    /**
     * The state is collected with lifecycle awareness, so updates stop while the fragment is below
     * the started state. The top bar shows its progress indicator whenever state.loading is true.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The content logs AccountScreen once when it enters composition, not again on each
        // recomposition, so that event fires once per visit.
        return createScaffoldScreenView<ManageAccountState>(
            state = { viewModel.getScope().collectAsStateWithLifecycle() },
            topBar = { state ->
                TopAppBar(
                    title = stringResource(R.string.manage_account_title),
                    showProgress = state.value.loading,
                    onClickNavigation = { handleAction(Back) },
                )
            },
            content = { state, snackbarHostState ->
                LaunchedEffect(Unit) { logEvent(AccountScreen) }
                ManageAccountScreen(
                    state = state.value,
                    snackbarHostState = snackbarHostState,
                    onAction = { action -> handleAction(action) },
                    errors = viewModel.getState(),
                )
            },
        )
    }

    /**
     * Each branch logs its event before acting, so the tap is recorded even if the navigation that
     * follows fails.
     */
    private fun handleAction(action: ManageAccountAction) {
        when (action) {
            Back -> {
                logEvent(MenuAccountBackCtaTap)
                // Delegates to the activity's back handling, so this behaves the same as the
                // system back button.
                requireActivity().onBackPressed()
            }
            EditEmail -> {
                logEvent(MenuAccountEditMailCtaTap)
                // EditEmailDestination is an import alias for the email screen's fragment factory,
                // and create builds the fragment instance to push.
                val createFragment = EditEmailDestination.create()
                requireNavigator().pushFragment(createFragment)
            }
            EditName -> {
                logEvent(MenuAccountEditNameCtaTap)
                // Here createFragment is the function imported from the edit-name FragmentFactory.
                // It is not the local value in the EditEmail branch, which is scoped to that
                // branch only.
                requireNavigator().pushFragment(createFragment())
            }
            EditNumber -> {
                logEvent(MenuAccountEditNumberCtaTap)
                // Navigates by destination object rather than by pushing a fragment instance built
                // here.
                requireNavigator().navigate(EditPhoneNumberDestination)
            }
            Privacy -> {
                logEvent(MenuAccountPermissionCtaTap)
                requireNavigator().navigate(PrivacyDestination)
            }
            is SupportRequested -> {
                logEvent(MenuAccountConcessionCtaTap)
                // The address carried by the action is passed into the support fragment when it is
                // created.
                requireNavigator().pushFragment(SupportEmailFragment.newInstance(action.address))
            }
            DeleteConfirmed -> {
                logEvent(MenuAccountDeleteCtaTap)
                // Deletion is handed to the view model, and its progress or errors return through
                // the collected state and errors.
                viewModel.deleteAccount()
            }
        }
    }

    /**
     * Created lazily on first access, which happens in the onCreateView lambdas. It is scoped to
     * this fragment, so it survives configuration changes.
     */
    private val viewModel: ManageAccountViewModel by viewModels { ManageAccountViewModelFactory() }
}
