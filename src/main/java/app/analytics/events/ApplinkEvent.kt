/*
 * Builds the name by appending providerName to "Applink", so a null provider gives "Applinknull".
 */
package app.analytics.events

data class ApplinkEvent(
    private val providerName: String?,
) : NamedAnalyticsEvent(name = "Applink${providerName}") {
    override fun toString() = "Applink(providerName=$providerName)"
}
