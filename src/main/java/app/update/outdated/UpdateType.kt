/*
 * Maps the two FetchMode singletons to Play AppUpdateType codes; any other value throws
 * IllegalStateException.
 */
package app.update.outdated

import com.google.android.play.core.install.model.AppUpdateType

fun FetchMode.toCode(): Int = when (this) {
    FetchMode.FlexibleMode.INSTANCE -> AppUpdateType.FLEXIBLE
    FetchMode.ImmediateMode.INSTANCE -> AppUpdateType.IMMEDIATE
    else -> error("Unknown fetch mode $this")
}
