/*
 * Holds the UI states of the buy-credits screen, from Empty through Loading to a Ready state that
 * carries the items.
 */
package purchase

import text.ref.ErrorMessage

sealed interface BuyCreditsViewState {
  val isLoading: Boolean

  data object Empty : BuyCreditsViewState {
    override val isLoading = false
  }

  data object Loading : BuyCreditsViewState {
    override val isLoading = true
  }

  data class Ready(
    val isBuyEnabled: Boolean,
    val price: ErrorMessage,
    val items: List<CreditsItem>,
    val isProgressBarVisible: Boolean
  ) : BuyCreditsViewState {
    /**
     * Ready reports loading only while its progress bar is visible, so a purchase can show
     * progress without leaving Ready.
     */
    override val isLoading: Boolean
      get() = isProgressBarVisible

    data class CreditsItem(
      val isSelected: Boolean,
      val valueText: ErrorMessage,
      val costText: ErrorMessage,
      val contentDescription: ErrorMessage,
      val onPressed: CreditsAction.PressHandler
    )
  }
}
