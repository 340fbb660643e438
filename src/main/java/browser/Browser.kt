package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the given web address in the app that handles it, usually the browser. */
fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
