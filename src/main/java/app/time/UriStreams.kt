/*
 * Converts an Android Uri to java.net.URL by reparsing its string form.
 */
package app.time

import android.net.Uri
import java.net.URL

fun Uri.toUrl(): URL = URL(toString())
