/*
 * Turns BuyCreditsState into BuyCreditsViewState. Loading and Empty map to fixed states. Loaded
 * becomes a content model with formatted prices and one item per offered package. All money text
 * goes through the FormatMoneyAction the caller passes in. observeState hands callers the current
 * Loaded state and throws for any other state, so it only works once content is loaded.
 */
package app.credits.purchase

import app.payment2.FormatMoneyAction
import app.payment4.Money
import text.ref.ErrorMessage
import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage
import kotlinx.coroutines.flow.MutableStateFlow

internal fun BuyCreditsState.toViewState(formatMoney: FormatMoneyAction) = mapState(this, formatMoney)

internal fun MutableStateFlow<BuyCreditsState>.observeState(onLoaded: (BuyCreditsState.Loaded) -> Unit) =
    observeContent(onLoaded)

private fun mapState(
    state: BuyCreditsState,
    formatMoney: FormatMoneyAction,
) = when (state) {
    BuyCreditsState.Loading -> BuyCreditsViewState.CreditsLoading
    BuyCreditsState.Empty -> BuyCreditsViewState.CreditsIdle
    is BuyCreditsState.Loaded -> getCreditsContentModel(state, formatMoney)
}

private fun getCreditsContentModel(
    state: BuyCreditsState.Loaded,
    formatMoney: FormatMoneyAction,
): BuyCreditsViewState.CreditsLoaded {
    // While a purchase is processing, the button is disabled.
    val isButtonEnabled = !state.isProcessing

    return BuyCreditsViewState.CreditsLoaded(
        isButtonEnabled = isButtonEnabled,
        totalPrice = formatMoney.format(
            Money(state.selectedPackage.cost.amount, state.selectedPackage.cost.currency),
        ),
        offeredPackages = mapOfferedPackages(
            offeredPackages = state.offeredPackages,
            selectedPackage = state.selectedPackage,
            formatMoney = formatMoney,
        ),
        isProcessing = state.isProcessing,
    )
}

/**
 * A null selectedPackage never equals an item, so in that case no item is marked selected.
 */
private fun mapOfferedPackages(
    offeredPackages: List<ApiOfferedCreditPackage>,
    selectedPackage: ApiOfferedCreditPackage?,
    formatMoney: FormatMoneyAction,
) = offeredPackages
    .map { creditPackage ->
        val isSelected = creditPackage == selectedPackage

        val packageValue = formatMoney.format(Money(creditPackage.value.amount, creditPackage.value.currency))
        // The cost goes into a string resource with the formatted amount as its argument. The
        // value stays plain formatted text.
        val formattedCost = ErrorMessage.fromRes(
            R.string.cr_buy_credits_package_cost,
            formatMoney.format(Money(creditPackage.cost.amount, creditPackage.cost.currency)),
        )

        BuyCreditsViewState.CreditsLoaded.CreditItem(
            isSelected = isSelected,
            value = packageValue,
            cost = formattedCost,
            selectedA11yText = when {
                // A selected item uses the selected-phrasing resource around "value cost". Any
                // other item gets null here, so the elvis falls back to that same pair as plain
                // text.
                isSelected ->
                    ErrorMessage.fromRes(R.string.cr_buy_credits_package_selected, "$packageValue $formattedCost")
                else ->
                    null
            } ?: ErrorMessage.fromText("$packageValue $formattedCost"),
            offeredPackage = BuyCreditsEvent.PackageSelected(
                offeredPackage = creditPackage,
            ),
        )
    }

// Hands the current state to [onLoaded]; any state other than Loaded is an error here.
private fun MutableStateFlow<BuyCreditsState>.observeContent(onLoaded: (BuyCreditsState.Loaded) -> Unit) {
    // A Loading or Empty state fails the cast and throws IllegalStateException through error().
    val loaded = value as? BuyCreditsState.Loaded
        ?: error("Unexpected state $this}")
    onLoaded(loaded)
}
