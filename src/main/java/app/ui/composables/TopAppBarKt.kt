/*
 * Draws a themed top app bar with a navigation icon button, a title that fills the free width, the
 * caller's action items and an optional progress bar laid over the bottom edge. Background and
 * content colors come from getThemeColors, and status bar insets become the bar's content padding.
 * Ripples are switched off for everything inside the bar.
 */
package app.ui.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar as MaterialTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.R as IconsR
import strings.R as StringsR
import textstyle.getThemeColors

/**
 * Tapping the leading icon calls onClickNavigation; iconRes and contentDescriptionRes default to
 * the navigation icon and its description.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = IconsR.drawable.ic_navigation,
    @StringRes contentDescriptionRes: Int = StringsR.string.navigation_content_description,
    showProgress: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    onClickNavigation: () -> Unit
) {

    // Providing null turns off the default ripple for every clickable below, including whatever
    // the actions lambda draws.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {

        // Passing the status bar insets as contentPadding lets the background run behind the
        // status bar while the row of content sits below it.
        MaterialTopAppBar(
            modifier = modifier.fillMaxWidth(),
            backgroundColor = getThemeColors().toolbarBackground,
            contentColor = getThemeColors().toolbarContent,
            contentPadding = WindowInsets.statusBars.asPaddingValues(),
        ) {

            // A Box lets the progress indicator overlap the row instead of adding height below it.
            Box {
                // The same padding is subtracted from the navigation slot so the title still
                // starts 72dp from the bar's start: 4dp padding plus a 68dp slot.
                val horizontalPadding = 4.dp
                Row(modifier = Modifier.padding(horizontal = horizontalPadding)) {

                    // Navigation icon button here
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(72.dp - horizontalPadding),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // High alpha stops the icon from being dimmed by the bar's default content
                        // alpha.
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                            IconButton(onClick = onClickNavigation) {
                                Icon(
                                    painter = painterResource(id = iconRes),
                                    contentDescription = stringResource(id = contentDescriptionRes),
                                    tint = getThemeColors().toolbarContent
                                )
                            }
                        }
                    }

                    // Weight 1 gives the title all width left over after the fixed navigation slot
                    // and the actions row.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1F),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Title text uses the theme's h6 style at full alpha in the toolbar
                        // content color.
                        ProvideTextStyle(MaterialTheme.typography.h6) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                                Text(
                                    text = title,
                                    color = getThemeColors().toolbarContent
                                )
                            }
                        }
                    }

                    // Actions sit at the end and are centered vertically across the full bar
                    // height.
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Invoking with this RowScope lets callers use row modifiers such as
                        // weight inside their actions.
                        actions.invoke(this)
                    }
                }

                // Loading indicator along the bottom edge
                if (showProgress) {
                    // With no progress value, the indicator is indeterminate; align pins it to the
                    // bottom of the enclosing Box.
                    LinearProgressIndicator(
                        Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}
