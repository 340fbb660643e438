/*
 * Hosts a platform WebView in Compose and loads the text of a SearchFieldState into it as a URL.
 * The factory wraps the new WebView in a FrameLayout and stores it in webViewHolder. That state
 * write recomposes the function, which then starts the load effect and registers the dispose
 * callback for that view. One remembered ProgressChromeClient is given the current state on every
 * recomposition.
 */
package app.ui.composables

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows an Android [WebView] inside a [BoxWithConstraints] and loads the URL held by [state].
 */
@Composable
fun WebView(
    state: SearchFieldState,
    modifier: Modifier = Modifier,
    onCreated: (WebView) -> Unit = {},
    onDispose: (WebView) -> Unit = {}
) {

    val webViewHolder = remember { mutableStateOf<WebView?>(null) }
    // Keeps the newest onDispose, so the effect keyed only on the view still calls the latest
    // callback.
    val realOnDispose by rememberUpdatedState(onDispose)
    val webView by webViewHolder


    webView?.also { wv ->
        DisposableEffect(wv){
            onDispose{ realOnDispose(wv) }
        }

        // Keyed on the view and the state object; a null text loads nothing.
        LaunchedEffect(wv, state){
            state.text?.also{
                wv.loadUrl(it)
            }
        }
    }

    val chromeClient = remember {
        ProgressChromeClient()
    }
    chromeClient.state = state
    BoxWithConstraints(modifier = modifier) {
        // Bounded constraints fill the parent and unbounded ones wrap content, and both the
        // WebView and its FrameLayout get these sizes.
        val width = if (constraints.hasBoundedWidth) MATCH_PARENT else WRAP_CONTENT
        val height = if (constraints.hasBoundedHeight) MATCH_PARENT else WRAP_CONTENT
        AndroidView(factory = {
            WebView(it)
                .apply(onCreated)
                .apply {
                    layoutParams = ViewGroup.LayoutParams(width, height)
                    webChromeClient = chromeClient
                    webViewHolder.value = this
                }
                .let {
                    FrameLayout(it.context).apply {
                        layoutParams = ViewGroup.LayoutParams(width, height)
                        addView(it)
                    }
                }
        })
    }
}

/**
 * Remembers a web view state initialised with [url].
 */
@Composable
fun rememberWebViewState(url: String): SearchFieldState {
    // With no keys, url is read only on first composition.
    return remember {
        SearchFieldState().apply { text = url }
    }
}
