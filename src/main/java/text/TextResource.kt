package text

/** A text to show: a string resource or a plain string (text.ref.ErrorMessage). */
typealias TextResource = text.ref.ErrorMessage
