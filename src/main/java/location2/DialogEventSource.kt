package location2

import di.component.ValueHolder
import io.reactivex.rxjava3.core.Observable

/** The dialogs that the ride-creation screen shows, each a consumable holding its DialogContent. */
interface DialogEventSource {
    fun dialogEvents(): Observable<ValueHolder>
}
