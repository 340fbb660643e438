/*
 * Reports whether the current configuration is in night mode.
 */
package app.base.viewmodel

import android.content.Context
import android.content.res.Configuration

fun Context.isNightMode(): Boolean {
    // Undefined and unknown modes count as day mode.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}
