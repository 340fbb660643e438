package RideEnums

/**
 * A versioned record of the backend, named by its id.
 */
interface ApiResult {
    val id: String
    val version: Int
}
