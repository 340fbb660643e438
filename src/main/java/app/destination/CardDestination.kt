package app.destination

/** Where a new payment account goes on to: the SelvaTec web form that adds a card. */
typealias CardDestination = CreateWithSelvaTecDestination
