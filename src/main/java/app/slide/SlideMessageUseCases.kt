package app.slide

/** Whether the inbox still has to demonstrate swiping a message. */
fun interface DoesUserRequireSlideMessageUseCase {
    suspend fun execute(): Boolean
}

/** Records that the user has seen the swipe demonstration. */
fun interface RegisterUserDoesNotRequireSlideMessageUseCase {
    suspend fun execute()
}
