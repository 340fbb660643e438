package app.verification

/**
 * Loads the client's legal links (privacy policy, terms of service, imprint) shown on the phone
 * number screen.
 */
interface Modifier {
    suspend fun loadClientInfo(): State

    sealed interface State {
        data class ClientInfo(
            val privacyPolicyUrl: String?,
            val termsOfServiceUrl: String?,
            val imprintUrl: String?,
        ) : State
    }
}

/** The links could not be loaded for lack of a connection. */
object ResponseMapper : Modifier.State
