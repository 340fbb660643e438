/*
 * Exposes the dialog component's provided stream as DialogEvents; provide() is called once, at
 * construction.
 */
package location2

import di.component.DialogComponent
import io.reactivex.rxjava3.core.Observable

class DialogEventsAdapter(
    dialogEventQueue: DialogComponent
) : DialogEvents {
    private val events = dialogEventQueue.provide()

    override fun getEvents(): Observable<Any> = events
}
