package di.component

import kotlinx.coroutines.flow.Flow
import text.ref.ErrorMessage

/** Hands each message of the flow to [func], the next one only once [func] has returned (a shown snackbar). */
@JvmName("collectMessagesAndForward")
suspend fun Flow<ErrorMessage>.collectAndForward(func: suspend (ErrorMessage) -> Unit) = collect { func(it) }
