package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import text.ref.ErrorMessage

/** One screen's messages to the user: each one emitted reaches the screen's collector, in order. */
class UserRepository private constructor() {
    private val channel = MutableSharedFlow<ErrorMessage>(extraBufferCapacity = 16)

    val messages: Flow<ErrorMessage> get() = channel

    suspend fun emit(message: ErrorMessage) = channel.emit(message)

    companion object {
        fun create(): UserRepository = UserRepository()
    }
}
