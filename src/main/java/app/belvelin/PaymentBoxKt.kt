/*
 * Renders a payment card whose layout follows the state flow of a payment box manager. PaymentBox
 * collects that state and picks one of three box layouts, or draws nothing while loading. The
 * manager comes from PaymentBoxModule at runtime, or from a fixed in-memory stub in inspection
 * mode, and is remembered once. Each layout is a DetailedInteractiveBox with a button built from
 * ButtonProperties. In the ready layout, tapping the box opens a picker dialog, and a confirmed
 * choice is passed to the manager's selectPaymentMethod.
 */
package app.belvelin

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import errors.ErrorCode as CommonStrings
import app.ui.composables.AlertDialogWithContent
import app.ui.composables.CountdownButton
import app.ui.composables.DetailedInteractiveBox
import app.ui.composables.RoundedFilledButton as PrimaryButton
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.payment5.PaymentBoxController as PaymentBoxManager
import app.payment5.PaymentBoxModule
import app.payment5.PaymentMethodsState as PaymentBoxState
import paymentinfo.PaymentInfo
import modifiers.card
import app.navigation.extensions.NavigatorProvider as NavigatorOwner
import app.payment4.PaymentServiceProvider as CardBrand
import app.payment4.PaymentMethod
import app.payment4.PaymentContext as PurchaseType
import app.destination.PaymentMethodsDestination
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import text.ref.ErrorMessage as TextResource
import resource.StringResolver.resolve as getString
import textstyle.appColors

/**
 * The card styling is applied only when isEnabled is true; otherwise the caller's modifier is used
 * unchanged. The default manager receives isLoading as its flag, not isEnabled.
 */
@Composable
fun PaymentBox(
    price: String,
    subText: String,
    purchaseType: PurchaseType,
    isEnabled: Boolean,
    buttonProperties: ButtonProperties,
    onButtonClicked: (PaymentMethod?) -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    onRetry: (() -> Unit)? = null,
    paymentBoxManager: PaymentBoxManager = rememberPaymentBoxManager(purchaseType = purchaseType, isEnabled = isLoading)
) {
    val cardModifier = modifier.card(appColors.material.surface, 0.dp, 4.dp, 8.dp)
    // collectAsState recomposes on every emission, so a new state from the manager switches the
    // layout. Reading .value into a local lets the when smart-cast the Ready branch.
    val state = paymentBoxManager.state.collectAsState().value

    when (state) {
        // Nothing is emitted for Loading, so the box takes no space until the manager leaves this
        // state.
        PaymentBoxState.Loading -> Unit

        PaymentBoxState.NotChargeable -> {
            // The button reports null because no payment method applies here, and onRetry becomes
            // the box's image-link callback.
            NotChargeablePaymentBox(
                title = price,
                subText = subText,
                button = buttonProperties.toButton(true) { onButtonClicked(null) },
                modifier = if (isEnabled) cardModifier else modifier,
                onClickImageLink = onRetry,
            )
        }

        PaymentBoxState.NoPaymentMethodsAvailable -> {
            // The button is built disabled with an empty click handler, so the only action left is
            // the box's own add-payment-method click.
            EmptyPaymentMethodsPaymentBox(
                title = price,
                subText = subText,
                button = buttonProperties.toButton(false) { },
                modifier = if (isEnabled) cardModifier else modifier,
            )
        }

        is PaymentBoxState.Ready -> {
            // onButtonClicked gets the method of the item selected in this state snapshot, and
            // onRetry is passed on as the cancel callback.
            ReadyPaymentBox(
                state = state,
                title = price,
                subText = subText,
                isLoading = isLoading,
                button = buttonProperties.toButton(true) { onButtonClicked(state.selectedItem.paymentMethod) },
                onPaymentMethodSelected = paymentBoxManager::selectPaymentMethod,
                paymentMethods = state.items.toImmutableList(),
                modifier = if (isEnabled) cardModifier else modifier,
                onCancelClick = onRetry
            )
        }
    }
}

@Composable
private fun rememberPaymentBoxManager(
    purchaseType: PurchaseType,
    isEnabled: Boolean,
    isPreview: Boolean = LocalInspectionMode.current
): PaymentBoxManager {
    // Crear el manager
    return remember {
        // remember has no keys, so the manager is built once per composition; later changes to
        // purchaseType or the flag do not rebuild it.
        if (!isPreview) PaymentBoxModule.create(purchaseType, isEnabled).paymentBoxManager()
        else createPreviewPaymentBoxManager()
    }
}

/**
 * Returns a composable lambda rather than drawing, so each layout decides where the button goes.
 * For a RoundedButton both flags must hold: with enabled false, as in the empty layout, it is
 * disabled whatever isEnabled() returns.
 */
private fun ButtonProperties.toButton(
    enabled: Boolean,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    when (this) {
        is ButtonProperties.RoundedButton -> {
            PrimaryButton(
                getString(text),
                modifier,
                enabled && isEnabled(),
                onClick = onClick,
            )
        }

        is ButtonProperties.ProgressButton -> {
            val baseColor = appColors.material.primary
            // Remembered without keys, so the faded color keeps the first primary color it saw
            // even if the theme changes later.
            val disabledColor = remember { baseColor.copy(alpha = 0.6f) }
            // Colors are passed as ARGB longs. Here enabled only picks the background, either
            // primary or primary at 60% alpha; onClick and startDelay are passed unchanged.
            CountdownButton(
                getString(text),
                (if (enabled) baseColor else disabledColor).toArgb().toLong(),
                appColors.material.onPrimary.toArgb().toLong(),
                modifier,
                onClick,
                startDelay,
            )
        }
    }
}

@Composable
private fun ReadyPaymentBox(
    state: PaymentBoxState.Ready,
    title: String,
    subText: String,
    isLoading: Boolean,
    button: @Composable () -> Unit,
    onPaymentMethodSelected: (PaymentInfo) -> Unit,
    paymentMethods: ImmutableList<PaymentInfo>,
    modifier: Modifier = Modifier,
    onCancelClick: (() -> Unit)? = null,
) {
    // Picker visibility is local state, so it resets when this box leaves composition, for example
    // when the state stops being Ready.
    var isPickerOpen by remember { mutableStateOf(false) }
    // The label and icon come from state.selectedItem, so the box shows a new method only after
    // the manager emits a Ready state with it selected.
    val action = getString(state.selectedItem.label)
    val icon = ImageVector.vectorResource(state.selectedItem.icon)

    // Clicking the box opens the picker; onCancelClick carries PaymentBox's onRetry through.
    DetailedInteractiveBox(
        title,
        subText,
        action,
        icon,
        true,
        isLoading,
        button,
        { isPickerOpen = true },
        modifier,
        onCancelClick,
    )
    // Whatever the dialog reports, the picker closes. Only a non-null choice reaches the manager,
    // so cancel and dismiss leave the selection as it was.
    if (isPickerOpen) {
        PaymentMethodSelectionDialog(
            items = paymentMethods,
            initial = state.selectedItem,
            onSelected = { paymentMethod ->
                if (paymentMethod != null) onPaymentMethodSelected(paymentMethod)
                isPickerOpen = false
            }
        )
    }
}

@Composable
private fun PaymentMethodSelectionDialog(
    items: ImmutableList<PaymentInfo>,
    initial: PaymentInfo,
    onSelected: (PaymentInfo?) -> Unit,
) {
    // The pending choice starts at initial. Because the dialog leaves composition when closed,
    // each reopening starts again from the current selected item.
    var selected by remember { mutableStateOf(initial) }
    val title = stringResource(PaymentBoxStrings.selectPaymentMethod)
    val confirmText = stringResource(CommonStrings.confirm)
    val cancelText = stringResource(CommonStrings.cancel)

    // Dismissing or cancelling reports no selection
    AlertDialogWithContent(
        onDismissRequest = { onSelected(null) },
        confirmButtonText = confirmText,
        onClickConfirmButton = { onSelected(selected) },
        dismissButtonText = cancelText,
        onClickDismissButton = { onSelected(null) },
        title = title,
    ) {
        // Selection is compared with ==, so highlighting depends on PaymentInfo's equals. Tapping
        // the row or the radio button only changes the pending choice; the caller hears nothing
        // until confirm.
        LazyColumn {
            items(
                items,
                contentType = { null }
            ) { item ->
                val isSelected = selected == item

                // The whole 48dp row is clickable, not just the radio button.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .clickable { selected = item },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = isSelected,
                        onClick = { selected = item }
                    )

                    Text(
                        text = getString(item.label)
                    )
                }
            }
        }
    }
}

/**
 * Clicking the box navigates to PaymentMethodsDestination through the hosting activity's navigator
 * callbacks. In inspection mode the click does nothing, so previews need no activity.
 */
@Composable
private fun EmptyPaymentMethodsPaymentBox(
    title: String,
    subText: String,
    button: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    context: Context = LocalContext.current,
    isPreview: Boolean = LocalInspectionMode.current,
) {
    // Card styling is added here on top of the modifier received. When PaymentBox is enabled, that
    // modifier already carries the same card styling.
    val cardModifier = modifier.card(appColors.material.surface, 0.dp, 4.dp, 8.dp)
    val action = stringResource(PaymentBoxStrings.addPaymentMethod)

    DetailedInteractiveBox(
        title,
        subText,
        action,
        Icons.Default.Add,
        true,
        true,
        button,
        { if (!isPreview) ((context as Activity) as NavigatorOwner).callbacks.navigate(PaymentMethodsDestination) },
        cardModifier,
    )
}

/**
 * Shows only a title, subtext and button: the action text is empty, both flags are false, and the
 * box click is a no-op, so only the button and onClickImageLink can act.
 */
@Composable
private fun NotChargeablePaymentBox(
    title: String,
    subText: String,
    button: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClickImageLink: (() -> Unit)? = null,
) {
    DetailedInteractiveBox(
        title,
        subText,
        "",
        Icons.Default.Add,
        false,
        false,
        button,
        { },
        modifier,
        onClickImageLink
    )
}

// Fixed sample data shown in inspection mode
private fun createPreviewPaymentBoxManager(): PaymentBoxManager {
    // Three sample methods, one each for cash, PayPal and card, so the picker has entries in
    // previews.
    val mockPaymentMethods = listOf(
        PaymentInfo(PaymentMethod.Cash, TextResource.fromText("Cash")),
        PaymentInfo(
            PaymentMethod.Paypal("1", "PayPal"),
            TextResource.fromText("PayPal")
        ),
        PaymentInfo(
            PaymentMethod.Card("1", "Credit Card", CardBrand.Stripe, LocalDate.now()),
            TextResource.fromText("CreditCard")
        )
    )

    // The selection is built as a separate instance rather than taken from the list, so its
    // highlight in the picker depends on PaymentInfo equality.
    val selectedMethod = PaymentInfo(PaymentMethod.Cash, TextResource.fromText("Cash"))

    // The stub's state never changes because selectPaymentMethod ignores its argument, so previews
    // always show Ready with the cash selection.
    return object : PaymentBoxManager {
        override val state: StateFlow<PaymentBoxState> = MutableStateFlow(
            PaymentBoxState.Ready(
                mockPaymentMethods,
                selectedMethod
            )
        )

        override fun selectPaymentMethod(paymentMethodInfo: PaymentInfo) {
            // No-op para preview
        }
    }
}
