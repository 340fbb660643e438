package relay

import io.reactivex.rxjava3.functions.Consumer

/** Where a screen's user actions go in: its knot's change consumer. */
typealias ApiService = Consumer<Any>
