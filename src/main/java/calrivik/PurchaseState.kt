package calrivik

sealed interface PurchaseState {
  data object InitState : PurchaseState

  data class ReadyState(
    val isLoading: Boolean,
    val tickets: List<TicketingProductDisplayModel>,
    val selectedTicketingProductSlug: String?,
  ) : PurchaseState

  // True for the initial state and for a ready state that is still loading.
  fun PurchaseState.canTransitionFrom(): Boolean =
    when (this) {
      is InitState -> true
      is ReadyState -> isLoading
    }
}
