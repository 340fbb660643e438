package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import text.ref.ErrorMessage

/** One screen's messages to the user: each one emitted reaches the screen's collector, in order. */
class UserRepository private constructor() {
    private val channel = Channel<ErrorMessage>(capacity = 16)

    val messages: Flow<ErrorMessage> get() = channel.receiveAsFlow()

    suspend fun emit(message: ErrorMessage) = channel.send(message)

    companion object {
        fun create(): UserRepository = UserRepository()
    }
}
