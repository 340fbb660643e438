package app.common.navigation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.getSystemService

object ContextUtil {
    /** Puts [text] on the clipboard as plain text. */
    fun copyToClipboard(context: Context, text: String) {
        context.getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}

/** Opens [url] when there is one. */
fun Context.openUrl(url: String?) {
    url?.let { openUrl(it) }
}
