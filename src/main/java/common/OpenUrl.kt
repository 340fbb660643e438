package common

import android.content.Context
import app.common.navigation.openUrl

/** Opens [url] from [context] in the app that handles it (the browser for web links). */
fun openUrl(context: Context, url: String) = context.openUrl(url)
