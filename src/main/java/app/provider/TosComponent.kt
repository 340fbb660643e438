/*
 * Process-wide holder for the terms-of-service signal; reading instance before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.provider

interface TosComponent {
    val tosNotAccepted: ProviderHolder

    companion object {
        lateinit var instance: TosComponent
    }
}
