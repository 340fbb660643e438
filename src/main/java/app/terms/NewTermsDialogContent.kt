/*
 * Renders the new-terms dialog body: title, description, three links and an accept button. State,
 * errors and click handling all come from the caller, and nothing here changes the state. While
 * the state is Loading the links sit under placeholders. Once it is Loaded, each link logs an
 * analytics event and then reports its URL as SourceRequested. Errors appear as toasts while the
 * dialog stays composed.
 */
package app.terms

import di.analytics.logEvent
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dormeria.lib.compose.modifiers.placeholder
import app.ui.composables.linkText as Link
import app.ui.composables.TextButton
import app.analytics.events.DialogueNewTosTosCtaTap
import app.analytics.events.NewTosImprintCtaTapEvent
import app.analytics.events.NewTosPrivacyCtaTapEvent
import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage
import termsofservice.R

@Composable
internal fun NewTermsDialogContent(
    state: NewTermsDialogState,
    errors: Flow<ErrorMessage>,
    onClick: (TermsClickEvent) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.Start) {
        Text(text = stringResource(R.string.new_terms_title), style = MaterialTheme.typography.h6)
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(R.string.new_terms_description),
            style = MaterialTheme.typography.body1)

        Spacer(modifier = Modifier.height(24.dp))

        // Links stay covered by a placeholder and inactive until the URLs are loaded
        Crossfade(targetState = state) {
            // The content reads the Crossfade's own state parameter, not the outer state, so
            // during a fade the outgoing and incoming frames each keep their own placeholder and
            // click setup.
            Column {
                // All three links follow one pattern: the placeholder is tied to Loading, and a
                // handler is built only from Loaded, capturing that link's URL.
                Link(text = stringResource(R.string.new_terms_imprint),
                    modifier = Modifier.placeholder(
                        color = appColors().primary,
                        visible = { it is NewTermsDialogState.Loading }),
                    onClick = when (it) {
                        is NewTermsDialogState.Loaded -> {
                            {
                                // The analytics event is logged before the click is passed upward.
                                logEvent(event = NewTosImprintCtaTapEvent)
                                onClick(TermsClickEvent.SourceRequested(it.imprintUrl))
                            }
                        }
                        // Because this when is used as an expression, it must cover every state,
                        // so a new state type needs a branch in all three links.
                        NewTermsDialogState.Loading -> null
                    })

                Spacer(modifier = Modifier.height(16.dp))

                Link(text = stringResource(R.string.new_terms_terms_of_use),
                    modifier = Modifier.placeholder(
                        color = appColors().primary,
                        visible = { it is NewTermsDialogState.Loading }),
                    onClick = when (it) {
                        is NewTermsDialogState.Loaded -> {
                            {
                                logEvent(event = DialogueNewTosTosCtaTap)
                                onClick(TermsClickEvent.SourceRequested(it.nutzungsbedingungenUrl))
                            }
                        }
                        NewTermsDialogState.Loading -> null
                    })

                Spacer(modifier = Modifier.height(16.dp))

                Link(text = stringResource(R.string.new_terms_privacy),
                    modifier = Modifier.placeholder(
                        color = appColors().primary,
                        visible = { it is NewTermsDialogState.Loading }),
                    onClick = when (it) {
                        is NewTermsDialogState.Loaded -> {
                            {
                                logEvent(event = NewTosPrivacyCtaTapEvent)
                                onClick(TermsClickEvent.SourceRequested(it.datenschutzUrl))
                            }
                        }
                        NewTermsDialogState.Loading -> null
                    })
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End) {
            // The button does not depend on the state, so SubmitRequested can be sent while the
            // links are still loading, and no analytics event is logged for it.
            TextButton(text = stringResource(R.string.new_terms_accept),
                onClick = { onClick(TermsClickEvent.SubmitRequested) })
        }

        // LocalContext.current can only be read during composition, so the context is captured
        // here for the coroutine below.
        val context = LocalContext.current
        // Keyed on Unit, the effect starts once when the dialog enters composition and is
        // cancelled when it leaves. A different errors flow or context passed in on recomposition
        // is not picked up.
        LaunchedEffect(Unit) {
            // collect suspends for as long as the flow runs and hands each message to the toast
            // collector in order.
            errors.collect(ErrorToastCollector(context))
        }
    }
}
