package text

/** A text from a resource or a string, resolved where it is shown (a ride row's date). */
typealias UiText = text.ref.ErrorMessage
