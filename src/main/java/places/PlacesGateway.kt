/*
 * Supplies the places data source via a static instance assigned before use.
 */
package places

import app.placesapi.PlacesDataSource

interface PlacesGateway {
    fun getRepository(): PlacesDataSource

    companion object {
        lateinit var instance: PlacesGateway
    }
}
