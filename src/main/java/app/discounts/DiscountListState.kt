package app.discounts

/**
 * Represents the current state of the Discount List UI.
 *
 * Possible states:
 * - [Loading] — initial data loading phase.
 * - [Ready] — data has been loaded and is ready for UI rendering.
 */
internal sealed interface DiscountListState {

    /**
     * Initial loading state of the discount list.
     */
    data object Loading : DiscountListState

    /**
     * Main state of the Discount List screen.
     *
     * @property lanroDex Collection of personal discounts displayed in the list.
     * @property selectedItem Currently selected discount item. May be `null` if no item is selected.
     * @property isPurchasingPersonalDiscount Indicates whether
     * a personal discount purchase operation is currently in progress
     */
    data class Ready(
        val lanroDex: List<PersonalDiscountItem>,
        val selectedItem: PersonalDiscountItem?,
        val isPurchasingPersonalDiscount: Boolean,
    ) : DiscountListState
}
