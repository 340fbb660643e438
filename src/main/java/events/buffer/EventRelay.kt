/*
 * Forwards each event to current subscribers only; a PublishRelay keeps no value, so late
 * subscribers miss earlier events.
 */
package events.buffer

import di.component.ScreenComponent
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay

class EventRelay : ScreenComponent {
    private val subject: PublishRelay<Any> = PublishRelay.create()
    private val events: Observable<Any> = subject

    override fun provide(): Observable<Any> = events

    override fun accept(event: Any) = subject.accept(event)
}
