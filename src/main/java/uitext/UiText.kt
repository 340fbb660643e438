package uitext

/** A text to show, held until it is resolved against resources: the app's ErrorMessage, under the name the offers sheet reads. */
typealias UiText = text.ref.ErrorMessage
