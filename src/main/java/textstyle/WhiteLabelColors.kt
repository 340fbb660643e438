/*
 * Holds one theme's palette: a Material Colors set plus extra named colors, with many read-only
 * aliases that map screen-specific names onto those values. The aliases are computed on each read,
 * so only the twenty constructor values carry state. Equality, hashing and the text form are
 * written out by hand over exactly those twenty values, in constructor order. Two palettes built
 * from equal inputs therefore compare equal and hash alike.
 */
package textstyle

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * None of equals, hashCode or toString is generated, so adding a constructor value means adding it
 * to all three as well.
 */
class WhiteLabelColors(
    val material: Colors,
    val tertiary: Color,
    val onTertiary: Color,
    val onBackgroundWeak: Color,
    val onBackgroundDisabled: Color,
    val onBackgroundPrimary: Color,
    val onBackgroundSecondary: Color,
    val onSurfaceWeak: Color,
    val onSurfaceDisabled: Color,
    val onSurfacePrimary: Color,
    val onSurfaceSecondary: Color,
    val rideStart: Color,
    val rideEnd: Color,
    val onRideStart: Color,
    val onRideEnd: Color,
    val switchCheckedThumb: Color,
    val switchUncheckedThumb: Color,
    val buttonTextDisabled: Color,
    val floatingActionButton: Color,
    val disabled: Color,
) {

    val materialPrimary: Color get() = material.primary
    val materialSecondary: Color get() = material.secondary
    val materialBackground: Color get() = material.background
    /**
     * Several material-prefixed aliases read a differently named Material slot: tertiary reads
     * secondaryVariant, surface variant reads primaryVariant and outline reads onBackground.
     */
    val materialTertiary: Color get() = material.secondaryVariant
    val materialSurface: Color get() = material.surface
    val materialSurfaceVariant: Color get() = material.primaryVariant
    val materialError: Color get() = material.error
    val materialOutline: Color get() = material.onBackground
    val materialOnPrimary: Color get() = material.onPrimary
    val materialOnSurface: Color get() = material.onSurface
    /**
     * True when the Material set is not light, which makes it the inverse of isLight below.
     */
    val isMaterialDark: Boolean get() = !material.isLight
    val background: Color get() = material.background
    val surface: Color get() = material.surface
    val toolbarBackground: Color get() = material.primary
    val toolbarContent: Color get() = material.onPrimary
    val buttonBackground: Color get() = material.primary
    val buttonContent: Color get() = material.onPrimary
    /**
     * The disabled aliases read the custom disabled and buttonTextDisabled values, not Material
     * ones.
     */
    val disabledBackground: Color get() = disabled
    val disabledContent: Color get() = buttonTextDisabled
    val textButtonContent: Color get() = material.primary
    val iconTint: Color get() = material.onSurface
    /**
     * The walk and arrow tints chain through iconTint, so they follow material.onSurface.
     */
    val walkIconTint: Color get() = iconTint
    val arrowIconTint: Color get() = iconTint
    fun accentColor(): Color = material.secondary
    fun onAccentColor(): Color = material.onSecondary
    /**
     * accent reads through accentColor(), so both give material.secondary.
     */
    val accent: Color get() = accentColor()
    val progressIndicator: Color get() = material.primary
    val badgeBackground: Color get() = disabled
    val textSecondary: Color get() = onSurfaceSecondary
    val supportingText: Color get() = onSurfaceWeak
    val onSurface: Color get() = material.onSurface
    val onSurfaceVariant: Color get() = onSurfaceSecondary
    val textPrimary: Color get() = material.onSurface
    val border: Color get() = onSurfaceWeak
    fun textColor(): Color = material.onSurface
    fun surfaceColor(): Color = material.surface
    val link: Color get() = material.primary
    val fabBackground: Color get() = floatingActionButton
    /**
     * The JVM getter names are fixed explicitly, so renaming the property in Kotlin would not
     * change the getter that Java code calls.
     */
    @get:JvmName("getSwitchCheckedColor") val switchCheckedColor: Color get() = switchCheckedThumb
    @get:JvmName("getSwitchUncheckedColor") val switchUncheckedColor: Color get() = switchUncheckedThumb
    val isLight: Boolean get() = material.isLight
    val primary: Color get() = material.primary
    /**
     * actionIcon chains through toolbarContent, so it gives material.onPrimary.
     */
    val actionIcon: Color get() = toolbarContent
    val emptyStateIcon: Color get() = onSurfaceWeak
    fun secondaryTextColor(): Color = onSurfaceSecondary
    /**
     * background() returns the same color as the background property; Kotlin allows a function and
     * a property to share one name.
     */
    fun background(): Color = material.background
    fun primaryContent(): Color = material.onBackground
    fun secondaryContent(): Color = onBackgroundSecondary
    fun highlightedBackground(): Color = material.primary
    fun highlightedContent(): Color = material.onPrimary
    /** The booking sheet's page and muted body text. */
    val pageBackground: Color get() = material.surface
    val backgroundBodyColor: Color get() = onSurfaceSecondary
    /**
     * The textColor property and the textColor() function both give material.onSurface.
     */
    val textColor: Color get() = material.onSurface

    /**
     * Identity is checked first, and any object that is not a WhiteLabelColors, including null, is
     * unequal. Fields are then compared in constructor order and the first mismatch returns false,
     * so two palettes that differ only in disabled pass every check but the last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhiteLabelColors) return false

        // The Material set is compared with its own equals, so palette equality depends on how
        // Colors defines equality.
        if (material != other.material) return false
        if (tertiary != other.tertiary) return false
        if (onTertiary != other.onTertiary) return false
        if (onBackgroundWeak != other.onBackgroundWeak) return false
        if (onBackgroundDisabled != other.onBackgroundDisabled) return false
        if (onBackgroundPrimary != other.onBackgroundPrimary) return false
        if (onBackgroundSecondary != other.onBackgroundSecondary) return false
        if (onSurfaceWeak != other.onSurfaceWeak) return false
        if (onSurfaceDisabled != other.onSurfaceDisabled) return false
        if (onSurfacePrimary != other.onSurfacePrimary) return false
        if (onSurfaceSecondary != other.onSurfaceSecondary) return false
        if (rideStart != other.rideStart) return false
        if (rideEnd != other.rideEnd) return false
        if (onRideStart != other.onRideStart) return false
        if (onRideEnd != other.onRideEnd) return false
        if (switchCheckedThumb != other.switchCheckedThumb) return false
        if (switchUncheckedThumb != other.switchUncheckedThumb) return false
        if (buttonTextDisabled != other.buttonTextDisabled) return false
        if (floatingActionButton != other.floatingActionButton) return false
        if (disabled != other.disabled) return false

        return true
    }

    /**
     * Uses the same twenty values as equals, so equal palettes hash alike. Each step multiplies
     * the running result by 31 and adds the next hash, and Int arithmetic wraps on overflow
     * instead of failing. For example, if material hashes to 1 and tertiary to 2, the result after
     * two steps is 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = material.hashCode()
        result = 31 * result + tertiary.hashCode()
        result = 31 * result + onTertiary.hashCode()
        result = 31 * result + onBackgroundWeak.hashCode()
        result = 31 * result + onBackgroundDisabled.hashCode()
        result = 31 * result + onBackgroundPrimary.hashCode()
        result = 31 * result + onBackgroundSecondary.hashCode()
        result = 31 * result + onSurfaceWeak.hashCode()
        result = 31 * result + onSurfaceDisabled.hashCode()
        result = 31 * result + onSurfacePrimary.hashCode()
        result = 31 * result + onSurfaceSecondary.hashCode()
        result = 31 * result + rideStart.hashCode()
        result = 31 * result + rideEnd.hashCode()
        result = 31 * result + onRideStart.hashCode()
        result = 31 * result + onRideEnd.hashCode()
        result = 31 * result + switchCheckedThumb.hashCode()
        result = 31 * result + switchUncheckedThumb.hashCode()
        result = 31 * result + buttonTextDisabled.hashCode()
        result = 31 * result + floatingActionButton.hashCode()
        result = 31 * result + disabled.hashCode()
        return result
    }

    /**
     * Lists only the constructor values, in their declared order, and leaves out the derived
     * aliases because they repeat these values.
     */
    override fun toString(): String {
        return "WhiteLabelColors(" +
                "material=$material, " +
                "tertiary=$tertiary, " +
                "onTertiary=$onTertiary, " +
                "onBackgroundWeak=$onBackgroundWeak, " +
                "onBackgroundDisabled=$onBackgroundDisabled, " +
                "onBackgroundPrimary=$onBackgroundPrimary, " +
                "onBackgroundSecondary=$onBackgroundSecondary, " +
                "onSurfaceWeak=$onSurfaceWeak, " +
                "onSurfaceDisabled=$onSurfaceDisabled, " +
                "onSurfacePrimary=$onSurfacePrimary, " +
                "onSurfaceSecondary=$onSurfaceSecondary, " +
                "rideStart=$rideStart, " +
                "rideEnd=$rideEnd, " +
                "onRideStart=$onRideStart, " +
                "onRideEnd=$onRideEnd, " +
                "switchCheckedThumb=$switchCheckedThumb, " +
                "switchUncheckedThumb=$switchUncheckedThumb, " +
                "buttonTextDisabled=$buttonTextDisabled, " +
                "floatingActionButton=$floatingActionButton, " +
                "disabled=$disabled" +
                ")"
    }
}
