package app.theme

import androidx.compose.runtime.Composable
import textstyle.WhiteLabelColors

/** theme.appColors, under the package the options sheet imports. */
@Composable
fun appColors(): WhiteLabelColors = theme.appColors()
