package app.base.viewmodel

/**
 * Wraps the string in a left-to-right override and a pop directional formatting character.
 */
fun String.forceLtrOverride(): String {
    // U+202D forces left-to-right order for the text and U+202C ends that override.
    return "\u202D" + this + "\u202C"
}
