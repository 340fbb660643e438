package app.di2

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/** The id of the logged-in user, each time the session changes; nothing while logged out. */
fun AuthViewModelState.userIds(): Observable<String> =
    (state as Observable<*>).flatMap { session ->
        val userId = ((session as? Optional<*>)?.orElse(null) as? UserAuth)?.userId
        if (userId == null) Observable.empty() else Observable.just(userId)
    }
