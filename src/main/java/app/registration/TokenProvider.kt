package app.registration

import io.reactivex.rxjava3.core.Single

/** Hands out the current push token. */
interface TokenProvider {
    fun getToken(): Single<String>
}
