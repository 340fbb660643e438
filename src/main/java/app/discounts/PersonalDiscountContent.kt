/*
 * Renders the personal discount screen from a DiscountDetailState as a loading placeholder, an
 * empty message, or a selectable list of discounts above a payment box. Every user action goes
 * upward as a LanroDexAction through the single onClick callback, and each is preceded by an
 * analytics event. The selected item sets the price shown in the payment box and decides whether a
 * retry action exists. Separately, an error flow is collected while the screen is composed, and
 * each message appears as an indefinite snackbar.
 */
package app.discounts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.events.PassesBuyCtaTapEvent
import app.analytics.events.PassesSelectedTapEvent
import app.analytics.events.PassesValidFromCtaTapEvent
import errors.ErrorCode
import app.listitems.ListItemMultiLineCard
import app.payment4.PaymentContext
import app.payment4.PaymentMethod
import app.belvelin.ButtonProperties
import app.belvelin.ChargeablePaymentBox
import text.ref.ErrorMessage
import app.text.compose.StringResolver
import di.analytics.AnalyticsLogger
import di.component.FlowUtils
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow

@Composable
fun PersonalDiscountContent(
    state: DiscountDetailState,
    snackbarHostState: SnackbarHostState,
    errors: Flow<ErrorMessage>,
    onClick: (LanroDexAction) -> Unit
) {
    when (state) {
        is DiscountDetailState.Ready -> {
            when {
                // An empty list shows the not-available text instead of an empty list with a
                // payment box under it.
                state.lanroDex.isEmpty() -> Empty()
                else -> LanroDex(
                    menuItems = state.lanroDex.toImmutableList(),
                    selectedItem = state.selectedItem,
                    validFromText = state.validFromText,
                    isBuyEnabled = state.isBuyEnabled,
                    modifier = Modifier.fillMaxSize(),
                    onClick = onClick
                )
            }
        }
        is DiscountDetailState.Loading -> Loading()
    }
    // The context is read here during composition because a composition local cannot be read
    // inside the effect's coroutine, which needs it to resolve strings.
    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. It keeps using the errors flow passed in at that first composition.
    LaunchedEffect(Unit) {
        FlowUtils.collectAndForward(collectTo = errors) {
            // showSnackbar suspends until the snackbar is dismissed or its action tapped. With
            // Indefinite duration it only ends through the user.
            snackbarHostState.showSnackbar(
                message = it.asString(context),
                actionLabel = context.getString(ErrorCode.snackbar_action),
                duration = SnackbarDuration.Indefinite
            )
        }
    }
}

@Composable
private fun LanroDex(
    menuItems: ImmutableList<PersonalDiscountItem>,
    selectedItem: PersonalDiscountItem?,
    validFromText: ErrorMessage,
    isBuyEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: (LanroDexAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.cu_buy_credit_personal_header),
            style = MaterialTheme.typography.body1
        )

        // A weight of 1 gives the list all leftover height, which keeps the payment box pinned at
        // the bottom however many items there are.
        LazyColumn(modifier = Modifier.weight(1f)) {
            populateLazyColumn(menuItems, selectedItem, onClick)
        }

        // With no selection the price resolves from ErrorMessage.Empty. The box is given
        // isBuyEnabled = true, and the screen's own isBuyEnabled flag reaches the button only
        // through the isEnabled lambda.
        ChargeablePaymentBox(
            priceToDisplay = StringResolver.resolve(selectedItem?.costText ?: ErrorMessage.Empty),
            message = StringResolver.resolve(validFromText),
            context = PaymentContext.PERSONAL_DISCOUNT,
            isBuyEnabled = true,
            buttonProperties = ButtonProperties.RoundedButton(
                isEnabled = { isBuyEnabled },
                modifier = Modifier.navigationBarsPadding()
            ),
            onPay = { onDiscountClicked(onClick, it) },
            retryAction = createRetryAction(selectedItem, onClick)
        )
    }
}

/**
 * Logs the buy tap first, then forwards the payment method chosen in the payment box inside a
 * SubmitPurchase action.
 */
private fun onDiscountClicked(
    onClick: (LanroDexAction) -> Unit,
    method: PaymentMethod
) {
    AnalyticsLogger.logEvent(PassesBuyCtaTapEvent)
    onClick(LanroDexAction.SubmitPurchase(method))
}

@Composable
private fun Empty() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = stringResource(R.string.cu_not_available),
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
private fun Loading() {
    // Nothing is shown while the discounts are loading.
}

private fun LazyListScope.populateLazyColumn(
    menuItems: ImmutableList<PersonalDiscountItem>,
    selectedItem: PersonalDiscountItem?,
    onClick: (LanroDexAction) -> Unit
) {
    items(menuItems) { item ->
        val currentlySelected = selectedItem?.id == item.id
        // Only the selected card gets a selectionTitle, built from the title and the resolved
        // subtitle; a title A with subtitle B yields "A (B)" inside the string resource.
        ListItemMultiLineCard(
            title = item.title,
            isSelected = currentlySelected,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            cost = StringResolver.resolve(item.costText),
            subText = StringResolver.resolve(item.subtitle),
            selectionTitle = if (currentlySelected)
                stringResource(
                    R.string.cu_service_selected_and_valid_for_string,
                    item.title + " (" + StringResolver.resolve(item.subtitle) + ")"
                )
            else null
        ) {
            // Tapping any card, including the one already selected, logs the event and sends
            // DiscountSelected again.
            AnalyticsLogger.logEvent(PassesSelectedTapEvent)
            onClick(LanroDexAction.DiscountSelected(item))
        }
    }
}

private fun createRetryAction(
    selectedItem: PersonalDiscountItem?,
    onClick: (LanroDexAction) -> Unit
) = when {
    // Without a selected item no retry action is offered. Otherwise the lambda logs the valid-from
    // tap and sends RetryClicked.
    selectedItem == null -> null
    else -> {
        {
            AnalyticsLogger.logEvent(PassesValidFromCtaTapEvent)
            onClick(LanroDexAction.RetryClicked)
        }
    }
}
