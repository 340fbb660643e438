package app.service.loader

/** Told of each new Firebase messaging token. */
interface NewFirebaseTokenAction {
    fun onNewToken(token: String)
}
