package place

import com.dormeria.lib.api.v1.models.ApiAddress

/** Something that is at an address of the backend (a place, a stop, a saved location). */
interface Addressable {
    val address: ApiAddress
}
