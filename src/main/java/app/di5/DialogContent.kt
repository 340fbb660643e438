package app.di5

import androidx.annotation.LayoutRes
import text.ref.ErrorMessage
import app.analytics.events.Trackable

@Suppress("LongParameterList")
internal sealed class DialogContent {

    /**
     * Null buttons are left off the dialog; a null dismissEvent means dismissing sends nothing.
     */
    abstract val positiveButton: Button?
    abstract val negativeButton: Button?
    abstract val dismissEvent: Any?

    data class Button(val text: ErrorMessage, val analyticsEvent: Trackable, val clickEvent: Any?)

    @Suppress("unused")
    data class Basic(
        val title: ErrorMessage? = null,
        val message: ErrorMessage? = null,
        override val positiveButton: Button? = null,
        override val negativeButton: Button? = null,
        override val dismissEvent: Any? = null
    ) : DialogContent()

    @Suppress("unused")
    data class CustomView(
        @LayoutRes val layout: Int,
        override val positiveButton: Button? = null,
        override val negativeButton: Button? = null,
        override val dismissEvent: Any? = null
    ) : DialogContent()
}
