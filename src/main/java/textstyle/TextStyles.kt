package textstyle

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Holds the app's fixed text styles, built once when the class loads and shared by every caller;
 * each style sets only size, weight, letter spacing and line height.
 */
object TextStyles {
    // every style uses a line height of 1.2 times its font size: a base of 96 becomes 96 * 1.2 =
    // 115.2 in the same unit, so line height stays proportional if the font size changes.
    private fun style(size: Int, weight: FontWeight, letterSpacing: Double = 0.0) = TextStyle(
        fontSize = size.sp,
        fontWeight = weight,
        letterSpacing = letterSpacing.sp,
        lineHeight = (size * 1.2F).sp,
    )

    // Only the two largest styles use negative letter spacing (-1.5 and -0.5); all the others
    // use zero.
    val displayLarge = style(96, FontWeight.Light, -1.5)
    val displayMedium = style(60, FontWeight.Light, -0.5)
    val displaySmall = style(48, FontWeight.Normal)
    val headlineMedium = style(34, FontWeight.Medium)
    val headlineSmall = style(24, FontWeight.Medium)
    val titleLarge = style(20, FontWeight.Medium)
    val titleMedium = style(16, FontWeight.Medium)

    // At 14 the line height comes to 16.8, and this size is shared by titleSmall, bodyMedium
    // and labelLarge.
    val titleSmall = style(14, FontWeight.Medium)
    val bodyLarge = style(16, FontWeight.Normal)
    val bodyMedium = style(14, FontWeight.Normal)

    // labelLarge is the only style with its own weight.
    val labelLarge = style(14, FontWeight.SemiBold)
    val labelMedium = style(12, FontWeight.Medium)

    // The smallest style: 10 gives a line height of 12.
    val labelSmall = style(10, FontWeight.Medium)

    // Argument order is positional in the material Typography: h1..h6, subtitle1/2, body1/2,
    // button, caption, overline.
    val typography = Typography(
        h1 = displayLarge,
        h2 = displayMedium,
        h3 = displaySmall,
        h4 = headlineMedium,
        h5 = headlineSmall,
        h6 = titleLarge,
        subtitle1 = titleMedium,
        subtitle2 = titleSmall,
        body1 = bodyLarge,
        body2 = bodyMedium,
        button = labelLarge,
        caption = labelMedium,
        overline = labelSmall,
    )
}
