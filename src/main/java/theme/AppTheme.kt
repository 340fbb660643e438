package theme

/** The app theme under the package some screens import it from. */
typealias AppTheme = textstyle.AppTheme
