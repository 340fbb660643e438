package text

/** A text from a resource or a string, resolved where it is shown. */
typealias TextResource = text.ref.ErrorMessage
