package app.email

import text.ref.ErrorMessage

/** The missing-email prompt's states: typing an address, saving it, saved. */
sealed interface MissingEmailState {
    /** A state that holds the address typed so far. */
    sealed interface WithEmail : MissingEmailState {
        val email: String
    }

    data class Loading(override val email: String) : WithEmail

    data class Saving(override val email: String) : WithEmail

    data object Loaded : MissingEmailState
}

/** What changes the prompt's state: the typed address, the confirm tap and its outcome, the loaded profile. */
sealed interface MissingEmailPartialState {
    data class SubmitRequested(val email: String) : MissingEmailPartialState

    data object ConfirmRequested : MissingEmailPartialState {
        data object Done : MissingEmailPartialState

        data object Failed : MissingEmailPartialState
    }

    /** [isEmailEditable] is null when the profile could not be loaded. */
    data class LoadCompleted(val isEmailEditable: Boolean?) : MissingEmailPartialState
}

/** The prompt's side effects: save the address, show that saving failed, close the prompt. */
sealed interface MissingEmailEffect {
    data class SaveEmail(val email: String) : MissingEmailEffect

    data object ShowSaveError : MissingEmailEffect

    data object Close : MissingEmailEffect
}

/** A one-off event of the prompt: the message to show. */
data class NavigateTo(val errorMessage: ErrorMessage)

/** A one-off event of the prompt: it closes. */
data object Dismissed
