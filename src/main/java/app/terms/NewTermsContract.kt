package app.terms

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.ref.ErrorMessage
import textstyle.appColors as themeColors

/** What the new terms dialog shows: nothing to link yet, or the three legal URLs. */
internal sealed interface NewTermsDialogState {
    data object Loading : NewTermsDialogState

    data class Loaded(
        val nutzungsbedingungenUrl: String,
        val datenschutzUrl: String,
        val imprintUrl: String,
    ) : NewTermsDialogState
}

/** A tap in the new terms dialog: a legal page to open, or the accept button. */
internal sealed interface TermsClickEvent {
    data class SourceRequested(val url: String) : TermsClickEvent

    data object SubmitRequested : TermsClickEvent
}

/** The new terms dialog's view model as the dialog reads it. */
internal interface StateBuilder {
    /** Errors to show, each once. */
    val errorEvents: Flow<ErrorMessage>

    /** Emits once the backend has recorded the acceptance; the dialog then closes. */
    val navigationEvents: Flow<Unit>

    val state: StateFlow<NewTermsDialogState>

    fun acceptTerms()
}

/** The theme's Material colors (the dialog's placeholders take the primary one). */
@Composable
internal fun appColors(): Colors = themeColors.material
