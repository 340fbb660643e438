package app.modules

import android.app.Application

/**
 * The application the Firebase app is set up in, and the account of a non-default Firebase app.
 */
class FirebaseModule(val application: Application, val optionalAccount: String?)
