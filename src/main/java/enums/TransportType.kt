package enums

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json

/**
 * Public-transport type of a station, schedule or hop, as the backend names it.
 */
@FallbackEnum(name = "UNSUPPORTED")
enum class TransportType {
    @Json(name = "bus")
    BUS,
    @Json(name = "underground")
    UNDERGROUND,
    @Json(name = "train_suburban_train")
    TRAIN_SUBURBAN_TRAIN,
    @Json(name = "tram")
    TRAM,
    @Json(name = "train_regional")
    TRAIN_REGIONAL,
    @Json(name = "train_long_distance")
    TRAIN_LONG_DISTANCE,
    @Json(name = "unsupported")
    UNSUPPORTED,
}
