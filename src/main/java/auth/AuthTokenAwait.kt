package auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** Suspends until a token is there and returns it. */
suspend fun Flow<String?>.awaitAuthToken(): String = filterNotNull().first()
