package app.discounts

import text.ref.ErrorMessage

/**
 * Represents the current UI state of the Discount Detail screen.
 *
 * Possible states:
 * - [Loading] — initial data loading phase.
 * - [Ready] — all required data is available for rendering.
 */
sealed interface DiscountDetailState {

    /**
     * Initial loading state of the discount detail screen.
     */
    data object Loading : DiscountDetailState

    /**
     * Main state of the Discount Detail screen.
     *
     * @property lanroDex Collection of personal discounts available for the user.
     * @property selectedItem The currently focused personal discount item, or `null`.
     * @property validFromText Text describing when the discount becomes valid.
     * @property isBuyEnabled Indicates whether the purchase action is currently allowed.
     * @property isPurchasingPersonalDiscount Indicates whether a personal discount purchase operation is currently in progress.
     */
    data class Ready(
        val lanroDex: List<PersonalDiscountItem>,
        val selectedItem: PersonalDiscountItem?,
        val validFromText: ErrorMessage,
        val isBuyEnabled: Boolean,
        val isPurchasingPersonalDiscount: Boolean,
    ) : DiscountDetailState
}
