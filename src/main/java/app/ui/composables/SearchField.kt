package app.ui.composables

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The state of a web view showing [url] (rememberWebViewState). */
@Composable
fun rememberSearchFieldState(url: String): SearchFieldState = rememberWebViewState(url)

/** A web view showing the state's page (WebView); [onViewCreated] sets the view up before the page loads. */
@Composable
fun SearchField(state: SearchFieldState, modifier: Modifier = Modifier, onViewCreated: (WebView) -> Unit = {}) =
    WebView(state, modifier, onCreated = onViewCreated)
