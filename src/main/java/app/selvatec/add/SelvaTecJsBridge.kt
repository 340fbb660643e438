/*
 * Exposes one method page JavaScript can call to signal completion, which runs onComplete.
 */
package app.selvatec.add

import android.webkit.JavascriptInterface

internal class SelvaTecJsBridge(
    private val onComplete: () -> Unit
) {

    @JavascriptInterface
    fun selvatecComplete() {
        onComplete.invoke()
    }
}
