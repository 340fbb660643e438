package location2

import io.reactivex.rxjava3.core.Observable

/** The dialogs the ride-creation screen is asked to show, one event at a time. */
interface DialogEvents {
    fun getEvents(): Observable<Any>
}
