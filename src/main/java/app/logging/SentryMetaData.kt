/*
 * Tag values that SentryLogger puts on the Sentry scope.
 */
package app.logging

data class SentryMetaData(
    val wlAppIdTag: String,
    val versionTag: String,
    val environmentTag: String
) {

    val packageName = "com.example.passenger"
}
