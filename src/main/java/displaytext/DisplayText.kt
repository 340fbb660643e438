package displaytext

/** A text given as a resource or as backend text, under the name the passenger options read it by. */
typealias DisplayText = text.ref.ErrorMessage
