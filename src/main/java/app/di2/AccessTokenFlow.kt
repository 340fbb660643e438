package app.di2

import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.core.Observable

/** The stored session as an observable of optional values, as [UserAuthStore] emits it. */
@Suppress("UNCHECKED_CAST")
fun AuthViewModelState.observeUserAuth(): Observable<Optional<UserAuth>> =
    state as Observable<Optional<UserAuth>>

/** The access token of the stored session, null while nobody is logged in. */
val AuthViewModelState.accessTokenFlow: Flow<String?>
    get() = observeUserAuth().asFlow().map { it.orElse(null)?.accessToken }

fun getAuthToken(userAuthRepository: AuthViewModelState): Flow<String?> =
    userAuthRepository.accessTokenFlow
