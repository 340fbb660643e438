/*
 * Relays reported logout causes to subscribers: each onOriginChanged call pushes its cause into a
 * PublishRelay, which is exposed as the state stream.
 */
package app.di2

import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import network.interceptor.OriginAwareListener
import network.interceptor.RequestOrigin

class LogoutTrigger
: OriginAwareListener, StateSource {

  // A PublishRelay keeps no history, so subscribers only see causes reported after they subscribe.
  private val logoutSubject: PublishRelay<RequestOrigin> = PublishRelay.create()
  private val logoutEvents: Observable<RequestOrigin> = logoutSubject

  override val state: Observable<RequestOrigin>
    get() = logoutEvents

  override fun onOriginChanged(logoutCause: RequestOrigin) {
    logoutSubject.accept(logoutCause)
  }
}
