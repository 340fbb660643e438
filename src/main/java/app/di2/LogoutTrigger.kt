package app.di2

import Hh.b_2
import gh.o_2
import network.interceptor.OriginAwareListener
import network.interceptor.RequestOrigin

class LogoutTrigger
: OriginAwareListener, StateSource {

  private val logoutSubject: b_2<RequestOrigin> = b_2.E0()
  private val logoutEvents: o_2<RequestOrigin> = logoutSubject

  override val state: o_2<RequestOrigin>
    get() = logoutEvents

  // Each origin change is pushed to the subject, so subscribers of state receive it.
  override fun onOriginChanged(logoutCause: RequestOrigin) {
    logoutSubject.f(logoutCause)
  }
}
