/*
 * Reports WebView load progress to a SearchFieldState, keeping it expanded while progress stays
 * below 99.
 */
package app.ui.composables

import android.webkit.WebChromeClient
import android.webkit.WebView

internal class ProgressChromeClient(): WebChromeClient(){

    /**
     * Must be assigned before the first progress callback, or the access throws.
     */
    lateinit var state: SearchFieldState

    public override fun onProgressChanged (view: WebView?, progress: Int )
    {
        super.onProgressChanged(view, progress)
        state.setExpanded(progress < 99.toInt())
    }
}
