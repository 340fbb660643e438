package userprofile

import result.Result2

/** What the profile offers other components: the signed-in user's phone number. */
interface AppComponent {
    /** The phone number, or a failure when no profile can be read. */
    suspend fun fetchUserProfile(): Result2<String, Unit>
}
