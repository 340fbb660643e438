package textstyle

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * A static local, so changing the provided colors recomposes everything below the provider;
 * outside AppTheme reads get the default colors.
 */
private val LocalThemeColors = staticCompositionLocalOf { defaultWhiteLabelColors() }

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = whiteLabelColors(darkTheme)
    val view = LocalView.current

    // Runs after every successful composition so the window follows dark mode changes. The view's
    // context must be an Activity or the cast throws.
    SideEffect {
        val window = (view.context as Activity).window
        WindowCompat.getInsetsController(window, view).apply {
            window.statusBarColor = Color.Transparent.toArgb()
            // Receives the opposite of darkTheme: true on a light theme, false on a dark one.
            isAppearanceLightStatusBars = !darkTheme
        }
    }

    CompositionLocalProvider(
        LocalThemeColors provides colors,
    ) {
        MaterialTheme(
            colors = colors.material,
            typography = TextStyles.typography,
            content = content,
        )
    }
}

/**
 * Only valid inside composition; gives the colors from the nearest AppTheme.
 */
val ThemeColors: WhiteLabelColors
    @Composable get() {
        return LocalThemeColors.current
    }

/** The colors of the nearest AppTheme, for callers that read them as a function. */
@Composable
@JvmName("themeColors")
fun getThemeColors(): WhiteLabelColors = ThemeColors

/** The theme's colors for callers that read them as AppTheme.getThemeColors(). */
object AppTheme {
    @Composable
    @JvmStatic
    fun getThemeColors(): WhiteLabelColors = ThemeColors

    @Composable
    fun colors(): WhiteLabelColors = ThemeColors

    /** The same colors read as a property (AppTheme.colors.onSurface). */
    val colors: WhiteLabelColors
        @Composable get() = ThemeColors

    /** The same colors read as AppTheme.themeColors. */
    val themeColors: WhiteLabelColors
        @Composable @JvmName("themeColorsValue") get() = ThemeColors

    /** The same colors for callers that read them as default(). */
    @Composable
    fun default(): WhiteLabelColors = ThemeColors
}

/** The theme's colors under the name the feature screens read (appColors.link). */
val appColors: WhiteLabelColors
    @Composable get() = ThemeColors

/** The theme's colors under the name the ticket screens read (theme.iconTint). */
val theme: WhiteLabelColors
    @Composable @JvmName("themeValue") get() = ThemeColors
