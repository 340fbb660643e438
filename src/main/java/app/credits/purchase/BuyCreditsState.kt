/*
 * Buy-credits screen states: empty, loading, or loaded with offered packages.
 */
package app.credits.purchase

import com.dormeria.lib.api.v1.models.ApiOfferedCreditPackage

sealed interface BuyCreditsState {
    data object Empty : BuyCreditsState
    data object Loading : BuyCreditsState

    /**
     * Carries the chosen package and whether a purchase is running.
     */
    data class Loaded(
        val packages: List<ApiOfferedCreditPackage>,
        val selected: ApiOfferedCreditPackage,
        val isPurchasing: Boolean
    ) : BuyCreditsState
}
