/*
 * Renders the buy-credits screen from a BuyCreditsViewState and sends the user's choices back as
 * BuyCreditsEvent values through onViewClicked. Only the CreditsLoaded state draws anything: a
 * scrolling list of credit options above a payment box pinned to the bottom. A tap on an option or
 * a payment method first logs an analytics event and then forwards an event, so the caller owns
 * every state change and supplies the next view state. Two ErrorMessage flows are collected and
 * shown as indefinite snackbars, and the messages flow also calls onCreditsChanged.
 */
package app.credits.purchase

import app.analytics.events.MenuCreditsBuyCreditBuyCtaTap
import app.analytics.events.MenuCreditsBuyCreditSelectedTap
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import app.belvelin.ButtonProperties
import app.belvelin.ChargeablePaymentBox
import app.list.ListItemMultiLineCard
import di.analytics.logEvent
import di.component.collectAndForward
import text.ref.ErrorMessage
import logging.LogLevel
import logging.Logger
import errors.ErrorCode
import text.resolve
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

@Composable
fun BuyCreditsContent(
    viewState: BuyCreditsViewState,
    snackbarHostState: SnackbarHostState,
    messages: Flow<ErrorMessage>,
    errors: Flow<ErrorMessage>,
    onViewClicked: (BuyCreditsEvent) -> Unit,
    onCreditsChanged: () -> Unit,
) {

    when (viewState) {
        BuyCreditsViewState.CreditsIdle,
        BuyCreditsViewState.CreditsLoading,
            -> {
            // TODO also the loading state
        }

        is BuyCreditsViewState.CreditsLoaded -> {
            CreditsReadyContent(
                creditsLoaded = viewState,
                onViewClicked = onViewClicked,
            )
        }
    }.exhaustive

    val context = LocalContext.current

    // Keyed on Unit, so collection starts once when the composable enters composition and is not
    // restarted on recomposition; a different flow passed in later is not collected.
    LaunchedEffect(Unit) {
        messages.collectAndForward { message ->
            onCreditsChanged()
            // With Indefinite duration this call suspends until the snackbar is dismissed or its
            // action is tapped, so onCreditsChanged has already run before the user sees the
            // message.
            snackbarHostState.showSnackbar(
                message.toText(context),
                actionLabel = context.getString(ErrorCode.snackbarActionLabel),
                duration = SnackbarDuration.Indefinite
            )
        }
    }

    LaunchedEffect(Unit) {
        errors.collectAndForward { error ->
            if (Logger.isLoggable(LogLevel.DEBUG)) {
                Logger.debug(this, "BuyCredits: $error")
            }
            snackbarHostState.showSnackbar(
                error.toText(context),
                actionLabel = context.getString(ErrorCode.snackbarActionLabel),
                duration = SnackbarDuration.Indefinite
            )
        }
    }
}

@Composable
private fun CreditsReadyContent(
    creditsLoaded: BuyCreditsViewState.CreditsLoaded,
    onViewClicked: (BuyCreditsEvent) -> Unit
) {
    // The outer column stacks the scrolling list, a weighted spacer and the payment box, so the
    // box sits at the bottom even when the list is short.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(
                    rememberScrollState()
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Items are drawn in list order, and the selected look comes from each item's
            // isSelected flag, not from local state, so a selection shows only after the caller
            // sends a new state.
            creditsLoaded.items.forEach {
                val label = it.label.resolve

                ListItemMultiLineCard(
                    title = it.title.resolve,
                    isSelected = it.isSelected,
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clearAndSetSemantics {
                            // This replaces the card's child semantics, so accessibility services
                            // announce only the item's label instead of its title and subtitle.
                            contentDescription = label
                        },
                    message = it.subtitle.resolve,
                    radioPainter = stringResource(id = GetUserNotificationsAction.radioLabel),
                    actionOnClick = { onCreditItemClicked(onViewClicked, it) }
                )
            }
        }

        // takes up the remaining height
        Spacer(
            modifier = Modifier.weight(1f)
        )

        // The button stays above the system navigation bar through navigationBarsPadding, and its
        // enabled state is read through a lambda from the loaded state.
        ChargeablePaymentBox(
            title = creditsLoaded.title.resolve,
            description = "",
            paymentContext = PaymentContext.SERVICE_CREDITS,
            showSelectedPayment = true,
            buttonProperties = ButtonProperties.RoundedButton(
                isEnabled = { isContinueEnabled(creditsLoaded) },
                modifier = Modifier.navigationBarsPadding()
            ),
            onPaymentSelected = { onServiceCreditsSelected(onViewClicked, it) },
        )
    }
}

private fun isContinueEnabled(creditsLoaded: BuyCreditsViewState.CreditsLoaded): Boolean {
    return creditsLoaded.isContinueEnabled
}

private fun onServiceCreditsSelected(
    onViewClicked: (BuyCreditsEvent) -> Unit,
    paymentMethod: PaymentMethod,
) {
    // The buy tap is logged before the chosen method is wrapped in PaymentMethodSelected and
    // handed to the caller.
    logEvent(MenuCreditsBuyCreditBuyCtaTap)
    onViewClicked(BuyCreditsEvent.PaymentMethodSelected(paymentMethod))
}

private fun onCreditItemClicked(
    onViewClicked: (BuyCreditsEvent) -> Unit,
    it: BuyCreditsViewState.CreditsLoaded.CreditItem
) {
    // The item carries its own event, so each option decides which BuyCreditsEvent a tap produces.
    logEvent(MenuCreditsBuyCreditSelectedTap)
    onViewClicked(it.event)
}
