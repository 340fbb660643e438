package app.auth

/** The backend refused the Firebase token; the message is its first error's, if any. */
class FirebaseTokenException(message: String?) : Exception(message)
