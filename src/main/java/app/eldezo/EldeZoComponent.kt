/*
 * Exposes the repository through a global lateinit instance that throws if read before being set.
 */
package app.eldezo

interface EldeZoComponent {
    val eldeZoRepository: EldeZoRepository

    companion object {
        lateinit var instance: EldeZoComponent
    }
}
