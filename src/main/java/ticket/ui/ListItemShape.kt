package ticket.ui

/** A list item's outline: the ticket tab, notched or plain. */
internal typealias ListItemShape = CutoutTabShape
