package app.di2

import io.reactivex.rxjava3.core.Observable
import network.interceptor.RequestOrigin

/**
 * Source of the logout events, each with the origin that caused it.
 */
interface StateSource {
    val state: Observable<RequestOrigin>
}
