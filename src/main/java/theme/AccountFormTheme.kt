package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import textstyle.WhiteLabelColors
import textstyle.getThemeColors

/** A form's headline. */
val HeadlineStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)

/** The colours of the nearest app theme. */
@Composable
fun appColors(): WhiteLabelColors = getThemeColors()

/** The colours of the nearest app theme, as a property (appColors.textSecondary). */
val appColors: WhiteLabelColors
    @Composable get() = getThemeColors()
