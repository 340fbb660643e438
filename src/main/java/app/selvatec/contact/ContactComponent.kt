/*
 * Global access to the support channel; reading instance before assignment throws.
 */
package app.selvatec.contact

interface ContactComponent {
    val supportChannel: SupportChannel

    companion object {
        lateinit var instance: ContactComponent
    }
}
