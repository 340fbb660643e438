package textref

/** A text the screen resolves: the app's text reference under the name the registration view model reads it by. */
typealias TextRef = text.ref.ErrorMessage
