package app.splash.model

import app.navigation.NumberRequestState
import splash.NavigationEffect

/** The store's action that LocationMappingsKt's reducer steps emit: a command for the navigation processor. */
sealed class Item : NavigationEffect() {
    data class ActionItem(val action: NumberRequestState.Action) : Item()
}
