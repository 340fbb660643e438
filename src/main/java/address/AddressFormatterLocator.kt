/*
 * Global holder for the app's single `AddressFormatter`; assign `instance` before reading it.
 */
package address

interface AddressFormatterLocator {

    companion object AddressFormatterHolder {
        lateinit var instance: AddressFormatterLocator
    }

    val addressFormatter: AddressFormatter
}
