package location2

import di.component.ValueHolder
import io.reactivex.rxjava3.core.Observable

/** The dialogs the ride-creation screen is asked to show, one event at a time. */
interface DialogEvents : DialogEventSource {
    fun getEvents(): Observable<Any>

    /** The same events as the screen reads them: each is a consumable holding its DialogContent. */
    @Suppress("UNCHECKED_CAST")
    override fun dialogEvents(): Observable<ValueHolder> = getEvents() as Observable<ValueHolder>
}
