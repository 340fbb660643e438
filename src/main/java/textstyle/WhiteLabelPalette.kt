package textstyle

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/** The app's light palette: dark text on light surfaces, a green primary and an amber accent. */
fun defaultWhiteLabelColors(): WhiteLabelColors = whiteLabelColors(darkTheme = false)

/** The light or the dark palette; text colors keep a readable contrast to the surfaces they sit on. */
fun whiteLabelColors(darkTheme: Boolean): WhiteLabelColors {
    val material = if (darkTheme) {
        darkColors(
            primary = Color(0xFF81C784), primaryVariant = Color(0xFF4CAF50), secondary = Color(0xFFFFCA28),
            secondaryVariant = Color(0xFFFFB300), background = Color(0xFF121212), surface = Color(0xFF1E1E1E),
            error = Color(0xFFEF9A9A), onPrimary = Color.Black, onSecondary = Color.Black,
            onBackground = Color.White, onSurface = Color.White, onError = Color.Black,
        )
    } else {
        lightColors(
            primary = Color(0xFF1B5E20), primaryVariant = Color(0xFF003300), secondary = Color(0xFFFFB300),
            secondaryVariant = Color(0xFFC68400), background = Color(0xFFF5F5F5), surface = Color.White,
            error = Color(0xFFB00020), onPrimary = Color.White, onSecondary = Color.Black,
            onBackground = Color(0xFF1C1C1C), onSurface = Color(0xFF1C1C1C), onError = Color.White,
        )
    }
    val text = material.onSurface
    return WhiteLabelColors(
        material = material,
        tertiary = material.secondaryVariant,
        onTertiary = Color.Black,
        onBackgroundWeak = text.copy(alpha = 0.6F),
        onBackgroundDisabled = text.copy(alpha = 0.38F),
        onBackgroundPrimary = material.primary,
        onBackgroundSecondary = text.copy(alpha = 0.74F),
        onSurfaceWeak = text.copy(alpha = 0.6F),
        onSurfaceDisabled = text.copy(alpha = 0.38F),
        onSurfacePrimary = material.primary,
        onSurfaceSecondary = text.copy(alpha = 0.74F),
        rideStart = Color(0xFF2E7D32),
        rideEnd = Color(0xFFC62828),
        onRideStart = Color.White,
        onRideEnd = Color.White,
        switchCheckedThumb = material.primary,
        switchUncheckedThumb = if (darkTheme) Color(0xFFBDBDBD) else Color(0xFFFAFAFA),
        buttonTextDisabled = text.copy(alpha = 0.38F),
        floatingActionButton = material.secondary,
        disabled = if (darkTheme) Color(0xFF424242) else Color(0xFFE0E0E0),
    )
}
