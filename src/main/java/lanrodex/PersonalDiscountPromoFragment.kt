/*
 * Shows a screen for redeeming a personal-discount promo code. The ViewModel is built from the
 * promoCode argument, and its state drives both the top bar's progress indicator and the content.
 * Every user action from the top bar or the content goes to handleAction as an AddressFormatter
 * event. That method logs analytics and then navigates up, clears the form error or submits a
 * PERSONAL_DISCOUNTS PromoCode.
 */
package lanrodex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.events.MenuPromoCodesBackCtaTap
import app.analytics.events.MenuPromoCodesRedeemCtaTap
import app.analytics.events.PromoCodesScreen
import app.base.viewmodel.BackPressHandler
import app.common.navigation.ArgumentProperty
import app.navigation.extensions.requireNavigator
import app.ui.composables.TopAppBar
import di.analytics.AnalyticsLogger
import promocode.PromoCode
import promocode.PromoCodeViewModelBase
import promocode.PromoCodeViewModelFactory
import resources.R as Res
import ui.screen.createScaffoldScreenView

class PersonalDiscountPromoFragment : Fragment(), BackPressHandler {

    /**
     * Read by the ViewModel factory, so it must be set before viewModel is first accessed.
     */
    var promoCode by ArgumentProperty<String?>()
    /**
     * viewModels is lazy, so the factory runs on the first access in onCreateView's state lambda;
     * owner this scopes the ViewModel to this fragment.
     */
    private val viewModel: PromoCodeViewModelBase by viewModels(
        ownerProducer = { this },
        factoryProducer = { PromoCodeViewModelFactory(promoCode) },
    )

    /**
     * Logs the same back event as the navigation icon, but returns false instead of navigating
     * itself.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsLogger.logEvent(MenuPromoCodesBackCtaTap)
        return false
    }

    /**
     * The navigation icon goes through handleAction, so both back paths log
     * MenuPromoCodesBackCtaTap; LaunchedEffect(Unit) logs the screen event each time the content
     * enters composition.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createScaffoldScreenView(state = { viewModel.state.collectAsStateWithLifecycle() }, topBar = { state ->
        TopAppBar(title = stringResource(Res.string.menu_title_promo_code_added),
            showProgress = state.value.isLoading,
            onClickNavigation = { handleAction(AddressFormatter.SourceRequested) })
    }, content = { state, snackbarHostState ->
        LaunchedEffect(Unit) { AnalyticsLogger.logEvent(PromoCodesScreen) }
        PersonalDiscountPromoContent(promoCode, state.value, snackbarHostState, viewModel.resultState) { viewEvent ->
            handleAction(viewEvent)
        }
    })

    /**
     * Used as an expression body, so the when must cover every AddressFormatter case.
     */
    private fun handleAction(viewEvent: AddressFormatter) = when (viewEvent) {
        AddressFormatter.SourceRequested -> {
            AnalyticsLogger.logEvent(MenuPromoCodesBackCtaTap)
            requireNavigator().navigateUp()
        }

        // Only clears the form error; the actual submission happens on ConfirmRequested.
        AddressFormatter.SubmitRequested -> viewModel.clearFormError()

        is AddressFormatter.ConfirmRequested -> {
            // Logged before submitting, so a tap is counted whatever the submission result.
            AnalyticsLogger.logEvent(MenuPromoCodesRedeemCtaTap)
            viewModel.submitPromoCode(
                PromoCode(
                    code = viewEvent.code,
                    type = PromoCode.PromoCodeType.PERSONAL_DISCOUNTS,
                ),
            )
        }
    }
}
