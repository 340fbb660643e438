package resources

/** A sheet's title text, under the name that the product and lounge sheets import. */
typealias TextResource = text.ref.ErrorMessage
