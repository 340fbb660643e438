/*
 * Models what a dialog shows as one of two shapes: a title-and-message dialog or one built from a
 * layout resource. Both shapes carry optional positive and negative buttons, each pairing its
 * label with an analytics event and a click event, plus an optional event for dismissal.
 */
package app.di5

import androidx.annotation.LayoutRes
import text.ref.ErrorMessage
import app.analytics.events.Trackable

@Suppress("LongParameterList")
internal sealed class DialogContent {

    abstract val positiveButton: DialogButton?
    abstract val negativeButton: DialogButton?
    abstract val dismissEvent: Any?

    data class DialogButton(val text: ErrorMessage, val analyticsEvent: Trackable, val clickEvent: Any?)

    @Suppress("unused")
    data class BasicDialog(
        val title: ErrorMessage? = null,
        val message: ErrorMessage? = null,
        override val positiveButton: DialogButton? = null,
        override val negativeButton: DialogButton? = null,
        override val dismissEvent: Any? = null
    ) : DialogContent()

    @Suppress("unused")
    data class CustomViewDialog(
        @LayoutRes val layout: Int,
        override val positiveButton: DialogButton? = null,
        override val negativeButton: DialogButton? = null,
        override val dismissEvent: Any? = null
    ) : DialogContent()
}
