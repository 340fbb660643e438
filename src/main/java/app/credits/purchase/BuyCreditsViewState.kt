package app.credits.purchase

import text.ref.ErrorMessage

/** What the buy-credits screen shows: nothing while the packages load, then the packages to choose from. */
sealed interface BuyCreditsViewState {
    /** Back leaves the screen unless a purchase is running. */
    val isBackEnabled: Boolean get() = this !is CreditsLoaded || !isProcessing

    /** No packages to offer. */
    data object CreditsIdle : BuyCreditsViewState
    data object CreditsLoading : BuyCreditsViewState

    data class CreditsLoaded(
        val isButtonEnabled: Boolean,
        /** The chosen package's cost. */
        val totalPrice: ErrorMessage,
        val offeredPackages: List<CreditItem>,
        val isProcessing: Boolean,
    ) : BuyCreditsViewState {
        val items: List<CreditItem> get() = offeredPackages
        val title: ErrorMessage get() = totalPrice
        val isContinueEnabled: Boolean get() = isButtonEnabled

        /** A package: the credit it gives, what it costs, and the event that chooses it. */
        data class CreditItem(
            val isSelected: Boolean,
            val value: ErrorMessage,
            val cost: ErrorMessage,
            val selectedA11yText: ErrorMessage,
            val offeredPackage: BuyCreditsEvent,
        ) {
            val title: ErrorMessage get() = value
            val subtitle: ErrorMessage get() = cost
            val label: ErrorMessage get() = selectedA11yText
            val event: BuyCreditsEvent get() = offeredPackage
        }
    }
}
