package drawer

import androidx.compose.ui.graphics.Color
import textstyle.WhiteLabelColors

/** The drawer's own icons. */
internal object DrawerIcons {
    val LogOut: Int = R.drawable.drawer_ic_log_out
    val LayersFill: Int = R.drawable.drawer_ic_layers
}

/** The drawer's own strings. */
internal object DrawerStrings {
    val LogOut: Int = R.string.drawer_log_out
}

/** The drawer's colour roles, taken from the theme's colours. */
internal val WhiteLabelColors.badge: Color get() = material.error
internal val WhiteLabelColors.divider: Color get() = onSurfaceWeak
internal val WhiteLabelColors.onBackground: Color get() = material.onBackground
internal val WhiteLabelColors.primary: Color get() = material.primary
internal val WhiteLabelColors.outline: Color get() = materialOutline
