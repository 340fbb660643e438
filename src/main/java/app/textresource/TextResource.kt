package app.textresource

/** The app's text reference, under the name the options sheet imports. */
typealias TextResource = text.ref.ErrorMessage
