/*
 * Holds an SDK app id and version, passable between Android components.
 */
package app.security

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppInfo(
    val sdkAppId: String,
    val version: Int,
) : Parcelable
