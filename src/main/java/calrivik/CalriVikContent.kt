/*
 * Renders a ticket purchase screen from a PurchaseState and turns each user action into a
 * CalriVikEvent passed to one callback. calriVikContent draws the ready content and shows messages
 * from an error flow as snackbars. The ready content lists tickets. Once a slug is selected, it
 * hides the other tickets, reveals the option sections and adds a purchase button. Each option is
 * drawn by a type-specific component, and helper functions wrap its callbacks so that events carry
 * the option slug and OptionType PURCHASE or REDEMPTION. The screen keeps no state of its own:
 * selection and option values come back only through a new state.
 */
package calrivik

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import app.payment4.PaymentMethod
import payment.PurchaseType
import purchase.PurchaseButton
import purchase.PurchaseButtonState
import errors.ErrorCode
import text.ref.ErrorMessage
import textui.resolveText
import textstyle.AppTheme
import calrivik.Option.BooleanOption
import calrivik.Option.DateOption
import calrivik.Option.DateOption.DateConstraint
import calrivik.Option.DateTimeOption
import calrivik.Option.DropdownOption
import calrivik.Option.GeolocationOption
import calrivik.Option.IntegerOption
import calrivik.Option.NumberOption
import calrivik.Option.OptionType
import calrivik.Option.StringOption
import ticket.ui.PublicTransportTicketListItem
import di.component.FlowUtils

/**
 * Entry composable. The Column fills the screen with the theme background, and for InitState it
 * stays empty, so only the background shows until a ReadyState arrives.
 */
@Composable
fun calriVikContent(
    state: PurchaseState,
    snackbarHostState: SnackbarHostState,
    onClick: (CalriVikEvent) -> Unit,
    errors: Flow<ErrorMessage>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.getThemeColors().background)
    ) {
        when (state) {
            is PurchaseState.ReadyState -> calriVikReadyContent(state, onClick)
            is PurchaseState.InitState -> {}
        }
    }
    // Read here because composition locals can only be read during composition, not inside the
    // effect's coroutine.
    val context = LocalContext.current
    // Keyed on Unit, so the effect starts once when this composable enters composition and is
    // cancelled when it leaves. It is not restarted if a different errors flow or snackbar host
    // state is passed later.
    LaunchedEffect(Unit) {
        // Each ErrorMessage becomes an indefinite snackbar. Its text is resolved with the context,
        // and its action label comes from ErrorCode.snackbarAction. The returned SnackbarResult is
        // not used, so pressing the action triggers nothing here.
        FlowUtils.collectAndForward(
            errors,
            { message ->
                snackbarHostState.showSnackbar(
                    message = message.message(context),
                    actionLabel = context.getString(ErrorCode.snackbarAction),
                    duration = SnackbarDuration.Indefinite
                )
            }
        )
    }
}

/**
 * Ready layout: a weighted lazy list of tickets and option sections, with the purchase button
 * below it only when the selected slug matches a ticket.
 */
@Composable
private fun ColumnScope.calriVikReadyContent(
    state: PurchaseState.ReadyState,
    onEvent: (CalriVikEvent) -> Unit
) {
    // find returns the first ticket whose slug matches, or null when nothing matches. With
    // duplicate slugs only the first counts.
    val selected = state.tickets.find { it.slug == state.selectedTicketingProductSlug }
    val isSelected = selected != null
    // spacedBy puts a gap between every pair of items even when hidden items shrink to zero
    // height. With a selection the gap drops to 0dp so that empty 16dp gaps do not stack up where
    // the other tickets were.
    val itemSpacing = if (!isSelected) 16.dp else 0.dp
    LazyColumn(
        modifier = Modifier.weight(1f),
        contentPadding = PaddingValues(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(itemSpacing)
    ) {
        // The outer ColumnScope is passed in so items can use the ColumnScope overload of
        // AnimatedVisibility, which expands and shrinks vertically by default.
        buildLazyColumn(state, isSelected, this@calriVikReadyContent, onEvent, selected)
    }
    if (selected != null) {
        // A ticket without priceText falls back to ErrorMessage.Empty before resolving.
        val priceText = resolveText(selected.priceText ?: ErrorMessage.Empty)
        // The enabled state's lambda asks whether the selected product is available for the
        // selected options. The click callback turns the chosen PaymentMethod into a buy event for
        // this product.
        PurchaseButton(
            priceText,
            selected.name,
            PurchaseType.TICKETING_PRODUCT,
            true,
            PurchaseButtonState.Enabled(
                { isProductSelected(selected, state) },
                Modifier.navigationBarsPadding()
            ),
            { variantCode -> selectProduct(onEvent, selected, variantCode) }
        )
    }
}

/**
 * Emits OnBuyNowClicked with the chosen payment method and the product slug.
 */
private fun selectProduct(
    onEvent: (CalriVikEvent) -> Unit,
    product: TicketingProductDisplayModel,
    variantCode: PaymentMethod
): Unit = onEvent(CalriVikEvent.OnBuyNowClicked(variantCode, product.slug))

private fun isProductSelected(
    product: TicketingProductDisplayModel,
    state: PurchaseState.ReadyState
): Boolean {
    // The result comes only from the product's isAvailable check against state.selectedOptions, so
    // it reflects the state this composition was built with.
    return product.isAvailable(state.selectedOptions)
}

/**
 * Adds one item per ticket, then an empty item when nothing is selected, then a single item
 * holding the option sections. Here collapsed means a product is selected.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.buildLazyColumn(
    state: PurchaseState.ReadyState,
    collapsed: Boolean,
    columnScope: ColumnScope,
    onEvent: (CalriVikEvent) -> Unit,
    selected: TicketingProductDisplayModel?
) {
    val list = state.tickets
    // Every ticket stays in the list, and hiding is done by AnimatedVisibility inside its item, so
    // item indices do not shift when a product is selected.
    items(list) { product ->
        // Once a product is selected, only that product stays visible
        columnScope.AnimatedVisibility(
            visible = !collapsed || state.selectedTicketingProductSlug == product.slug
        ) {
            // animateItemPlacement is a LazyItemScope extension, but the receiver here is the
            // AnimatedVisibility scope, so the item scope is brought back with with(this@items). A
            // tap sends OnTicketingProductClicked with the slug.
            PublicTransportTicketListItem(
                title = product.name,
                subtitle = product.description,
                icon = null,
                priceText = product.priceText,
                modifier = with(this@items) { Modifier.animateItemPlacement() }
                    .padding(horizontal = 16.dp),
                isSelected = false,
                isLoading = false,
                iconRes = CalriVikIcons.productIcon,
                onClick = { onEvent(CalriVikEvent.OnTicketingProductClicked(product.slug)) }
            )
        }
    }
    // With 16dp spacing, this empty item adds one more 16dp gap after the last ticket. It is left
    // out once a product is selected, when spacing is 0dp.
    if (!collapsed) {
        item {}
    }
    // This item always exists, so the sections animate in and out instead of the item being
    // inserted or removed.
    item {
        // The option sections are only shown while a product is selected
        columnScope.AnimatedVisibility(visible = collapsed) {
            // selected is non-null whenever collapsed is true, because both come from the same
            // find. readySectionsContent draws nothing for null.
            readySectionsContent(selected, onEvent)
        }
    }
}

/**
 * Draws a title, then one component per purchase option, then one per redemption option. A 16dp
 * gap follows each component, including the last.
 */
@Composable
private fun readySectionsContent(
    product: TicketingProductDisplayModel?,
    onEvent: (CalriVikEvent) -> Unit
) {
    val current = product
    if (current != null) {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
        Column(modifier = modifier) {
            // Uppercasing with Locale.ROOT gives the same letters whatever the device language, so
            // no locale-specific case rules apply to the title.
            val purchaseTitle = stringResource(R.string.purchase_options_title).uppercase(Locale.ROOT)
            Text(
                text = purchaseTitle,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(Modifier.height(24.dp))
            for (option in current.purchaseOptions) {
                // These callbacks tag every event from purchase options with OptionType.PURCHASE.
                ticketingOption(
                    option = option,
                    onValueChange = { newValue: Any -> onPurchaseValueChanged(onEvent, newValue, option) },
                    onDateConstraintChange = { constraint: DateConstraint ->
                        onPurchaseDateConstraint(onEvent, option, constraint)
                    },
                    onTimeClick = { onPurchaseSelected(onEvent, option) },
                    onLocationClick = { onPurchaseCleared(onEvent, option) }
                )
                Spacer(Modifier.height(16.dp))
            }
            for (option in current.redemptionOptions) {
                // Same wiring as above, but events are tagged with OptionType.REDEMPTION.
                ticketingOption(
                    option = option,
                    onValueChange = { newValue: Any -> onRedemptionValueChanged(onEvent, newValue, option) },
                    onDateConstraintChange = { dateConstraint: DateConstraint ->
                        onRedemptionDateConstraint(onEvent, option, dateConstraint)
                    },
                    onTimeClick = { onRedemptionSelected(onEvent, option) },
                    onLocationClick = { onRedemptionCleared(onEvent, option) }
                )
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Forwards the new value untouched as Any, so its runtime type is whatever the option component
 * reports.
 */
private fun onRedemptionValueChanged(onEvent: (CalriVikEvent) -> Unit, newValue: Any, option: Option) {
    onEvent(
        CalriVikEvent.OnOptionChanged(
            optionSlug = option.slug,
            value = newValue,
            optionType = OptionType.REDEMPTION
        )
    )
}

/**
 * Builds OnDateClicked with the option's current instant as the initial date, its name, and the
 * constraint chosen by the component.
 */
private fun onRedemptionDateConstraint(
    onEvent: (CalriVikEvent) -> Unit,
    option: Option,
    dateConstraint: DateConstraint
) {
    onEvent(
        CalriVikEvent.OnDateClicked(
            optionSlug = option.slug,
            initialDate = option.getInstant(),
            optionName = option.name,
            dateConstraint = dateConstraint,
            optionType = OptionType.REDEMPTION
        )
    )
}

/**
 * Builds OnTimeClicked with the option's current time of day as the initial time.
 */
private fun onRedemptionSelected(onEvent: (CalriVikEvent) -> Unit, option: Option) {
    onEvent(
        CalriVikEvent.OnTimeClicked(
            optionSlug = option.slug,
            initialTime = option.getTimeOfDay(),
            optionName = option.name,
            optionType = OptionType.REDEMPTION
        )
    )
}

/**
 * Only the slug and type are sent, and no value is read from the option.
 */
private fun onRedemptionCleared(onEvent: (CalriVikEvent) -> Unit, option: Option) {
    onEvent(
        CalriVikEvent.OnGeolocationClicked(
            optionSlug = option.slug,
            optionType = OptionType.REDEMPTION
        )
    )
}

/**
 * The purchase helpers below mirror the redemption ones above and differ only in using
 * OptionType.PURCHASE.
 */
private fun onPurchaseValueChanged(onEvent: (CalriVikEvent) -> Unit, newValue: Any, option: Option) {
    onEvent(
        CalriVikEvent.OnOptionChanged(
            optionSlug = option.slug,
            value = newValue,
            optionType = OptionType.PURCHASE
        )
    )
}

private fun onPurchaseDateConstraint(
    onEvent: (CalriVikEvent) -> Unit,
    option: Option,
    constraint: DateConstraint
) {
    onEvent(
        CalriVikEvent.OnDateClicked(
            optionSlug = option.slug,
            initialDate = option.getInstant(),
            optionName = option.name,
            dateConstraint = constraint,
            optionType = OptionType.PURCHASE
        )
    )
}

private fun onPurchaseSelected(onEvent: (CalriVikEvent) -> Unit, option: Option) {
    onEvent(
        CalriVikEvent.OnTimeClicked(
            optionSlug = option.slug,
            initialTime = option.getTimeOfDay(),
            optionName = option.name,
            optionType = OptionType.PURCHASE
        )
    )
}

private fun onPurchaseCleared(onEvent: (CalriVikEvent) -> Unit, option: Option) {
    onEvent(
        CalriVikEvent.OnGeolocationClicked(
            optionSlug = option.slug,
            optionType = OptionType.PURCHASE
        )
    )
}

/**
 * Picks one component per Option subtype and gives it only the callbacks it uses, inside 16dp
 * horizontal padding added to the caller's modifier.
 */
@Composable
private fun ticketingOption(
    option: Option,
    onValueChange: (Any) -> Unit,
    onDateConstraintChange: (DateConstraint) -> Unit,
    onTimeClick: () -> Unit,
    onLocationClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        // Boolean, dropdown, integer, number and string options report through onValueChange.
        // DateOption gets onDateConstraintChange as its value callback, so it picks the constraint
        // itself. DateTimeOption always asks with DateConstraint.NONE and has a separate time
        // callback. GeolocationOption gets only the location callback.
        when (option) {
            is BooleanOption -> BooleanOptionComponent(
                option = option,
                onValueChange = onValueChange
            )

            is DropdownOption -> DropdownOptionComponent(
                option = option,
                onValueChange = onValueChange
            )

            is IntegerOption -> IntegerOptionComponent(
                option = option,
                onValueChange = onValueChange
            )

            is NumberOption -> NumberOptionComponent(
                option = option,
                onValueChange = onValueChange
            )

            is StringOption -> StringOptionComponent(
                option = option,
                onValueChange = onValueChange
            )

            is DateOption -> DateOptionComponent(
                option = option,
                onValueChange = onDateConstraintChange
            )

            is DateTimeOption -> DateTimeOptionComponent(
                option = option,
                onDateClick = { onDateConstraintChange(DateConstraint.NONE) },
                onTimeClick = onTimeClick
            )

            is GeolocationOption -> GeolocationOptionComponent(
                option = option,
                onLocationClick = onLocationClick
            )
        }
    }
}
