package auth

import app.di2.AuthViewModelState
import app.di2.accessTokenFlow
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/** The access token of the stored session, once somebody is logged in. */
fun AuthViewModelState.authToken(): Single<String> = rxSingle { accessTokenFlow.awaitAuthToken() }
